/*
 * Renders a job listing row. Unlike the search rows, it adds the company name and job type and
 * puts the joined province, city and area on a separate line. Salary is shown as min-max with a
 * per-month yuan suffix.
 */
package com.brivotor.recruitment.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.recruitment.model.JoinUsModel;

import java.util.List;

public class JoinUsAdapter extends CommonAdapter<JoinUsModel.DataBean> {
    public JoinUsAdapter(Context context, List<JoinUsModel.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void convert(ViewHolder viewHolder, JoinUsModel.DataBean bean) {
        viewHolder.setText(R.id.tv_name,bean.getWork());
        viewHolder.setText(R.id.tv_xinzi,bean.getMin_salary()+"-"+bean.getMax_salary()+"元/月");
        viewHolder.setText(R.id.tv_company,bean.getName());
        viewHolder.setText(R.id.tv_jieshao,bean.getYears()+"|"+bean.getJob_type());
        viewHolder.setText(R.id.tv_dizhi,bean.getProvince()+bean.getCity()+bean.getArea());
        viewHolder.setText(R.id.tv_shijian,bean.getAdd_time());
    }
}
