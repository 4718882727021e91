/*
 * Renders each ExamIndustryTypeBean.DataBean as an item_exame_industry_type row showing only its
 * title. Unlike ExamIndustryTypeAdapter, which uses the same layout and bean, it applies no
 * chosen-state colors.
 */
package com.brivotor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamIndustryTypeBean;

public class ExamIndustryJobTypeAdapter extends BaseQuickAdapter<ExamIndustryTypeBean.DataBean, BaseViewHolder> {
    public ExamIndustryJobTypeAdapter() {
        super(R.layout.item_exame_industry_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamIndustryTypeBean.DataBean item) {
        helper.setText(R.id.text_title,item.getTitle());
    }
}
