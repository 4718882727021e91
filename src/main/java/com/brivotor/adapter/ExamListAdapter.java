/*
 * Binds ExamListBean.DataBean entries into the shared item_frament_purchase layout. It fills the
 * title, the author after the source label and the add time after the time label, just as
 * ArticleAdapter does.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamListBean;

public class ExamListAdapter extends BaseQuickAdapter<ExamListBean.DataBean, BaseViewHolder> {
    public ExamListAdapter() {
        super(R.layout.item_frament_purchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamListBean.DataBean item) {
        helper.setText(R.id.item_purchase_title_tv,item.getTitle());
        helper.setText(R.id.item_purchase_author_tv,"来源："+item.getAuthor());
        helper.setText(R.id.item_purchase_time_tv,"时间："+item.getAddtime());
    }
}
