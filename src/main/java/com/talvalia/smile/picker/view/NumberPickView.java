/*
 * Shows a one-wheel picker over a caller-supplied list of strings, inside the content container of
 * BasePickerView. The constructor inflates the layout, tags the submit and cancel buttons, and
 * wraps the list in a wheel adapter. onClick tells the buttons apart by tag. On submit it passes
 * the string at the wheel's current index to the registered listener, and it dismisses on either
 * button.
 */
package com.talvalia.smile.picker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvalia.smile.R;
import com.talvalia.smile.picker.adapter.ArrayWheelAdapter;
import com.talvalia.smile.picker.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字选择器
 */
public class NumberPickView extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private OnNumSelectListener numSelectListener;
    private TextView tvTitle;
    private View btnSubmit, btnCancel;
    private WheelView wheelView;
    private List<String> number_num=new ArrayList<>();
    private String [] models;
    /**
     * number_num is kept by reference and cast to ArrayList for the adapter, so passing another
     * List type throws a ClassCastException. Its size at this moment is handed to the adapter as
     * the item count.
     */
    public NumberPickView(Context context, List<String> number_num) {
        super(context);
        new ArrayList<>();
        this.number_num=number_num;

        LayoutInflater.from(context).inflate(R.layout.number_pickview, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        this.tvTitle=(TextView)findViewById(R.id.tvTitle);
        // ----轮滚的滚轮
        wheelView = (WheelView) findViewById(R.id.number);
        //设置组件的个数
        wheelView.setAdapter(new ArrayWheelAdapter<>((ArrayList) this.number_num,this.number_num.size()));
    }

    public void setCyclic(boolean cyclic) {
        wheelView.setCyclic(cyclic);
    }


    @Override
    public void onClick(View v) {
        // Any tag other than cancel counts as submit. For example, with ["1","2","3"] and the
        // wheel on index 2, the listener gets "3". The picker closes whether or not a listener is
        // set.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (numSelectListener != null) {
                numSelectListener.onTimeSelect(number_num.get(wheelView.getCurrentItem()));
            }
            dismiss();
            return;
        }
    }


    public interface OnNumSelectListener {
        void onTimeSelect(String number);
    }

    public void setOnNumberSelectListener(OnNumSelectListener listener) {
        this.numSelectListener = listener;
    }
    public void setTitle(String title){
        this.tvTitle.setText(title);
    }

}
