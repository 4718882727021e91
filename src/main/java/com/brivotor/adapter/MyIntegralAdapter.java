/*
 * Binds each MyIntegralModel.DataBean.ListBean into the layout whose id is passed to the
 * constructor, filling tv_name with the type text, tv_time with the add time and tv_jifen with the
 * integral value.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.graphics.Color;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;
import com.mcxtzhang.commonadapter.rv.ViewHolder;
import com.brivotor.R;
import com.brivotor.model.MyIntegralModel;

import java.util.List;

/*我的积分*/
public class MyIntegralAdapter extends CommonAdapter<MyIntegralModel.DataBean.ListBean> {

    public MyIntegralAdapter(Context context, List<MyIntegralModel.DataBean.ListBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, MyIntegralModel.DataBean.ListBean item) {
        // A type_status of 1 colors the value red-pink and any other status grey. Both branches
        // set a color because a recycled row keeps its last one.
        if(item.getType_status()==1){
            holder.setTextColor(R.id.tv_jifen, Color.parseColor("#F64C67"));
        }else{
            holder.setTextColor(R.id.tv_jifen,Color.parseColor("#555555"));
        }
        holder.setText(R.id.tv_name,item.getType_text());
        holder.setText(R.id.tv_time,item.getAdd_time());
        holder.setText(R.id.tv_jifen,item.getIntegral());
    }
}
