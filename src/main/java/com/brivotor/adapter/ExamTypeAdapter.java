/*
 * Shows each ExamTypeBean.DataBean as an item_exame row whose text_title carries the item's title;
 * no other field or state is bound.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamTypeBean;

public class ExamTypeAdapter extends BaseQuickAdapter<ExamTypeBean.DataBean, BaseViewHolder> {
    public ExamTypeAdapter() {
        super(R.layout.item_exame);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamTypeBean.DataBean item) {
        helper.setText(R.id.text_title,item.getTitle());
    }
}
