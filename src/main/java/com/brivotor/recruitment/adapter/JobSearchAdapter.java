/*
 * Renders job search results, each row showing the job title, a min-max salary with a per-month
 * yuan suffix, a line joining education, years and address, and the posting time.
 */
package com.brivotor.recruitment.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.recruitment.model.JoinUsModel;

import java.util.List;

public class JobSearchAdapter extends CommonAdapter<JoinUsModel.DataBean> {
    public JobSearchAdapter(Context context, List<JoinUsModel.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void convert(ViewHolder viewHolder, JoinUsModel.DataBean bean) {
        viewHolder.setText(R.id.tv_name,bean.getWork());
        viewHolder.setText(R.id.tv_xinzi,bean.getMin_salary()+"-"+bean.getMax_salary()+"元/月");
        // Province, city and area are joined with no separator between them.
        viewHolder.setText(R.id.tv_jieshao,bean.getEducation()+"学历|"+bean.getYears()+"|"+bean.getProvince()+bean.getCity()+bean.getArea());
        viewHolder.setText(R.id.tv_shijian,bean.getAdd_time());
    }
}
