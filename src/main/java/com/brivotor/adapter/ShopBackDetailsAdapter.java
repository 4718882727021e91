/*
 * Binds each goods entry of a ShopOrderBackDetailsBean into a RecyclerView row that shows the
 * name, the getAnmae text and an image. The caller supplies the row layout, which must contain the
 * three view ids used here.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.net.shopBean.ShopOrderBackDetailsBean;
import com.brivotor.recruitment.utils.ImageUtils;

import java.util.List;

public class ShopBackDetailsAdapter extends CommonAdapter<ShopOrderBackDetailsBean.DataBean.InfoBean.GoodsBean> {


    public ShopBackDetailsAdapter(Context context, List<ShopOrderBackDetailsBean.DataBean.InfoBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderBackDetailsBean.DataBean.InfoBean.GoodsBean goodsBean) {
        ImageView view = holder.getView(R.id.item_reason_header_iv);
        holder.setText(R.id.item_reason_title_tv, goodsBean.getGname());
        holder.setText(R.id.item_reason_type_tv, goodsBean.getAnmae());
        // The image path from getImage is appended straight after the backend host, so a path such
        // as /upload/a.jpg ends up just after the host.
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, view, "http://app-backend.example" + goodsBean.getImage());
    }

}
