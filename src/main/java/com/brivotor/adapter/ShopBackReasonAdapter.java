/*
 * Binds each goods entry of a ShopOrderDetailsBean into a row with an image, a name and an
 * attribute text. It uses the same view ids as ShopBackDetailsAdapter but reads getAname, and it
 * loads the image from the backend host plus the image path with a default placeholder.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.net.shopBean.ShopOrderDetailsBean;
import com.brivotor.recruitment.utils.ImageUtils;

import java.util.List;

public class ShopBackReasonAdapter extends CommonAdapter<ShopOrderDetailsBean.DataBean.ListBean.GoodsBean> {


    public ShopBackReasonAdapter(Context context, List<ShopOrderDetailsBean.DataBean.ListBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderDetailsBean.DataBean.ListBean.GoodsBean goodsBean) {
        ImageView view = holder.getView(R.id.item_reason_header_iv);
        holder.setText(R.id.item_reason_title_tv, goodsBean.getGname());
        holder.setText(R.id.item_reason_type_tv, goodsBean.getAname());
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, view, "http://app-backend.example" + goodsBean.getImage());
    }

}
