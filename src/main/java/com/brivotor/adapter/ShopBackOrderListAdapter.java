/*
 * Binds each order entry of a ShopOrderBackBean list. Each row holds a nested RecyclerView of that
 * entry's goods, drawn by ShopBackGoodsListAdapter, and a line that joins the type text and the
 * status text.
 */
package com.brivotor.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.net.shopBean.ShopOrderBackBean;

import java.util.List;

public class ShopBackOrderListAdapter extends CommonAdapter<ShopOrderBackBean.DataBean.ListBean> {

    public ShopBackOrderListAdapter(Context context, List<ShopOrderBackBean.DataBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ShopOrderBackBean.DataBean.ListBean listBean) {
        // A new inner adapter and vertical LinearLayoutManager are made on every bind, so a
        // recycled row shows the goods of the entry now bound and not those of the entry it held
        // before.
        RecyclerView backGoodsRv = holder.getView(R.id.item_back_goods_rv);
        ShopBackGoodsListAdapter backGoodsListAdapter = new ShopBackGoodsListAdapter(mContext,listBean.getGoods(),R.layout.item_shop_back_goods_list);
        backGoodsRv.setLayoutManager(new LinearLayoutManager(mContext));
        backGoodsRv.setAdapter(backGoodsListAdapter);

        // The two texts are joined with one space, so "Refund" and "Pending" give "Refund
        // Pending".
        holder.setText(R.id.item_back_type_tv, listBean.getType_text() + " " + listBean.getStatus_text());

    }

}
