/*
 * Presents a one-wheel bottom picker over a list of ChildrenBean items, showing each item's name.
 * Names go into number_num in the same order as listBeans, which keeps the wheel index and the
 * list index aligned. Both header buttons route to onClick and are told apart by their tags.
 * Cancel closes the picker; submit passes the ChildrenBean at the current wheel index to the
 * listener, if one is set, before closing. setTitle, setCyclic and setOnTextSelectListener act on
 * views already built in the constructor.
 */
package com.brivotor.recruitment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvalia.smile.picker.adapter.ArrayWheelAdapter;
import com.talvalia.smile.picker.lib.WheelView;
import com.talvalia.smile.picker.view.BasePickerView;
import com.brivotor.R;
import com.brivotor.recruitment.model.JobConflgModel;

import java.util.ArrayList;
import java.util.List;

public class SkillPickerView extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private OnTextSelectListener TextSelectListener;

    private View btnSubmit;
    private View btnCancel;
    private TextView tvTitle;
    private WheelView wheelView;

    private List<String> number_num = new ArrayList<>();
    /**
     * Read again in onClick, where the wheel's current index picks the returned ChildrenBean.
     */
    List<JobConflgModel.DataBean.PositionBean.ChildrenBean> listBeans = new ArrayList<>();

    private String type;

    public SkillPickerView(Context context,List<JobConflgModel.DataBean.PositionBean.ChildrenBean> listBeans){
        super(context);
        this.listBeans = listBeans;

        // The shared number_pickview layout goes into contentContainer, and btnSubmit, btnCancel,
        // tvTitle and the wheel are taken from it.
        LayoutInflater.from(context).inflate(R.layout.number_pickview, contentContainer);

        //顶部按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        // These tags are the only thing onClick compares to decide between confirm and cancel.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        //标题
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        //滚轮控件
        wheelView = (WheelView) findViewById(R.id.number);

        //装滚轮内容
        for(int i=0;i<listBeans.size();i++){
            // type just holds each name on its way into number_num.
            type = listBeans.get(i).getName();
            number_num.add(type);
        }
        //设置数据
        wheelView.setAdapter(new ArrayWheelAdapter<>((ArrayList) number_num, listBeans.size()));

    }

    /**
     * 是否循环显示数据
     *
     * @param cyclic
     */
    public void setCyclic(boolean cyclic) {
        wheelView.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (TextSelectListener != null) {
                TextSelectListener.onTimeSelect(listBeans.get(wheelView.getCurrentItem()));
            }
            dismiss();
        }
    }

    /**
     * 设置监听器用于监听点击之后传递的内容
     *
     * @param listener
     */
    public void setOnTextSelectListener(OnTextSelectListener listener) {
        this.TextSelectListener = listener;
    }

    public void setTitle(String Title){
        tvTitle.setText(Title);
    }

    public interface OnTextSelectListener {
        void onTimeSelect(JobConflgModel.DataBean.PositionBean.ChildrenBean bean);
    }
}
