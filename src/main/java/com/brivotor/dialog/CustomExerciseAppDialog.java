package com.brivotor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotor.R;

/**
 * The answered count and accuracy of an answer record, shown when the user leaves it, or when it
 * opens or becomes finished. Its button hands the dialog to the listener, which decides whether to
 * close it or the screen too; back only closes the dialog.
 */
public class CustomExerciseAppDialog extends Dialog {
    private final String answersNum;
    private final String accuracy;
    private final String title;
    private final OnCloseListener listener;

    public CustomExerciseAppDialog(Context context, int themeResId, String answersNum, String accuracy, String title, OnCloseListener listener) {
        super(context, themeResId);
        this.answersNum = answersNum;
        this.accuracy = accuracy;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank_result);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_bank_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_bank_count)).setText(answersNum);
        ((TextView) findViewById(R.id.dialog_bank_accuracy)).setText(accuracy);
        findViewById(R.id.dialog_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CustomExerciseAppDialog.this, true);
            }
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
