/*
 * Shows industry types as title rows whose background and text colors mark the items flagged as
 * chosen.
 */
package com.brivotor.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivotor.R;
import com.brivotor.net.bean.ExamIndustryTypeBean;

public class ExamIndustryTypeAdapter extends BaseQuickAdapter<ExamIndustryTypeBean.DataBean, BaseViewHolder> {
    public ExamIndustryTypeAdapter() {
        super(R.layout.item_exame_industry_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamIndustryTypeBean.DataBean item) {
        helper.setText(R.id.text_title,item.getTitle());
        // Both branches set both colors because a recycled row keeps its previous item's colors.
        // Chosen items get a white row and an orange title; others get a light grey row and a grey
        // title.
        if(item.isChoose()){
            helper.setBackgroundColor(R.id.lyMain, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.text_title,Color.parseColor("#F18A4E"));
        }else{
            helper.setBackgroundColor(R.id.lyMain, Color.parseColor("#F5F7F9"));
            helper.setTextColor(R.id.text_title,Color.parseColor("#6A6D77"));
        }
    }
}
