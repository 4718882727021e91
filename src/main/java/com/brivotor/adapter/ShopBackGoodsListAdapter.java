/*
 * Renders one goods entry of a ShopOrderBackBean list item as an image, a name, the getAnmae text
 * and a quantity, with the image loaded from the backend host plus the image path.
 * ShopBackOrderListAdapter creates one of these for each order row to fill that row's nested list.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.net.shopBean.ShopOrderBackBean;
import com.brivotor.recruitment.utils.ImageUtils;

import java.util.List;

public class ShopBackGoodsListAdapter extends CommonAdapter<ShopOrderBackBean.DataBean.ListBean.GoodsBean> {


    public ShopBackGoodsListAdapter(Context context, List<ShopOrderBackBean.DataBean.ListBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderBackBean.DataBean.ListBean.GoodsBean goodsBean) {
        ImageView view = holder.getView(R.id.item_back_img_iv);
        holder.setText(R.id.item_back_name_tv, goodsBean.getGname());
        holder.setText(R.id.item_back_form_tv, goodsBean.getAnmae());
        // The number is appended after a literal "x", so a getNum of 3 shows as "x3".
        holder.setText(R.id.item_back_count_tv, "x" + goodsBean.getNum());
        ImageUtils.setImageUrlDefaultPlaceholder(mContext, view, "http://app-backend.example" + goodsBean.getImage());
    }

}
