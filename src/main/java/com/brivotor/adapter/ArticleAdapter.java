/*
 * Binds each FoundPurchaseBean.DataBean into an item_frament_purchase row: the title as is, the
 * author after the 来源： (source) label, and the add time after the 时间： (time) label.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.FoundPurchaseBean;

public class ArticleAdapter extends BaseQuickAdapter<FoundPurchaseBean.DataBean, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_frament_purchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundPurchaseBean.DataBean item) {
        helper.setText(R.id.item_purchase_title_tv,item.getTitle());
        // A null author or add time still concatenates, so the row shows the label followed by
        // "null".
        helper.setText(R.id.item_purchase_author_tv,"来源："+item.getAuthor());
        helper.setText(R.id.item_purchase_time_tv,"时间："+item.getAddtime());
    }
}
