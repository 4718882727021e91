/*
 * Inflates item_do_exam_detail for each ExamDetailDataBean.DataBean.ListBean, but convert sets no
 * views, so every row shows only the layout's own static content.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamDetailDataBean;

public class DoExamDetailAdapter extends BaseQuickAdapter<ExamDetailDataBean.DataBean.ListBean, BaseViewHolder> {
    public DoExamDetailAdapter() {
        super(R.layout.item_do_exam_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamDetailDataBean.DataBean.ListBean item) {

    }
}
