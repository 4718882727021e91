/*
 * Binds a JoinUsModel.DataBean as a project row showing only its name, info text and posting time,
 * so one model serves screens that read different fields.
 */
package com.brivotor.recruitment.adapter;

import android.content.Context;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.recruitment.model.JoinUsModel;

import java.util.List;

public class SearchProjectAdapter extends CommonAdapter<JoinUsModel.DataBean> {
    public SearchProjectAdapter(Context context, List<JoinUsModel.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    @Override
    public void convert(ViewHolder viewHolder, JoinUsModel.DataBean bean) {
        viewHolder.setText(R.id.tv_name,bean.getName());
        viewHolder.setText(R.id.tv_content,bean.getInfo());
        viewHolder.setText(R.id.tv_shijian,bean.getAdd_time());
    }
}
