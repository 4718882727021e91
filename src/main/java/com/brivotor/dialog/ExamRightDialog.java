/*
 * Shows a dialog with a text field and confirm and cancel views, then hands the typed text back
 * through OnCloseListener. onCreate inflates the layout and calls initView, which routes both
 * views to this class's onClick. onClick reports which view was pressed together with the current
 * text, then dismisses the dialog. Only the constructor that takes an OnCloseListener stores a
 * listener.
 */
package com.brivotor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotor.R;

public class ExamRightDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content;
    private TextView contentTxt;
    private String positiveName;
    private String negativeName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private LinearLayout ly_confirm;
    private OnCloseListener listener;
    private String title;
    private TextView titleTxt;
    private TextView confirm;
    private EditText et_content;
    private String percentage;


    public ExamRightDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ExamRightDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public ExamRightDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    protected ExamRightDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * 设置 标题
     *
     * @param title
     * @return
     */
    public ExamRightDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param positiveName
     * @return
     */
    public ExamRightDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param negativeName
     * @return
     */
    public ExamRightDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_exam_right_dialog);
        // Touching outside does not close the dialog, so the user must press one of the two views
        // to leave.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Both views share this object as their click handler, and onClick tells them apart by
        // view id.
        confirm = findViewById(R.id.ay_topic_commit_tv);
        confirm.setOnClickListener(this);
        et_content = findViewById(R.id.et_content);
        View cancel = findViewById(R.id.ay_topic_commit_cancel);
        cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The dialog dismisses in both branches whether or not a listener exists, so it never
        // stays open after either view is pressed.
        switch (v.getId()) {
            case R.id.ay_topic_commit_cancel:
                if (listener != null) {
                    // The typed text is passed even on cancel, so the listener must check the
                    // boolean before using it.
                    listener.onClick(this, false, et_content.getText().toString());
                }
                dismiss();
                break;
            case R.id.ay_topic_commit_tv:
                if (listener != null) {
                    listener.onClick(this, true, et_content.getText().toString());
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives this dialog, true for the confirm view or false for cancel, and the field's text at
     * the moment of the tap.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String content);
    }


}
