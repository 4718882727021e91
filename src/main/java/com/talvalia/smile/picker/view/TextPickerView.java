/*
 * Shows a one-wheel picker over a caller-supplied array of strings, using the same layout as the
 * number picker. The constructor copies the array into a list and builds the wheel adapter from
 * that list. onClick tells the submit and cancel buttons apart by their tags. On submit it reports
 * the list entry at the wheel's current index to the registered listener, then dismisses on either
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
 * 文本选择器
 */
public class TextPickerView extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private OnTextSelectListener TextSelectListener;
    private TextView tvTitle;
    private View btnSubmit, btnCancel;
    private WheelView wheelView;
    private List<String> number_num=new ArrayList<>();
    private String [] models;
    /**
     * The array is kept in models, while its elements are copied into number_num. number_num backs
     * both the adapter and the lookup on submit. A null array throws when the loop reads
     * models.length.
     */
    public TextPickerView(Context context, String[] models) {
        super(context);
        this.models=models;
        LayoutInflater.from(context).inflate(R.layout.number_pickview, contentContainer);
        // -----确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        tvTitle=(TextView)findViewById(R.id.tvTitle);
        // ----轮滚的滚轮
        wheelView = (WheelView) findViewById(R.id.number);
        //设置每个数
        for (int i = 0; i < models.length; i++) {
            this.number_num.add(models[i]);
        }
        //设置组件的个数
        wheelView.setAdapter(new ArrayWheelAdapter<>((ArrayList) number_num,models.length));
    }

    public void setCyclic(boolean cyclic) {
        wheelView.setCyclic(cyclic);
    }


    @Override
    public void onClick(View v) {
        // Any tag other than cancel counts as submit. For example, with models {"A","B"} and the
        // wheel on index 1, onTimeSelect receives "B" and then the picker closes.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (TextSelectListener != null) {
                TextSelectListener.onTimeSelect(number_num.get(wheelView.getCurrentItem()));
            }
            dismiss();
            return;
        }
    }


    public interface OnTextSelectListener {
        void onTimeSelect(String text);
    }

    public void setOnTextSelectListener(OnTextSelectListener listener) {
        this.TextSelectListener = listener;
    }
    public void setTitle(String title){
        this.tvTitle.setText(title);
    }

}
