/*
 * Shows a two-button agreement dialog. The caller builds it with the body text and a listener, and
 * may set the title through the chained setTitle before showing it. onCreate then fills the layout
 * and wires the buttons. Neither button closes the dialog itself: the listener receives the dialog
 * with false for the cancel button or true for agree, and must dismiss it.
 */
package com.brivotor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotor.R;

/**
 * The privacy agreement: its title and text with "不同意" and "同意"; either button hands the dialog
 * and the choice to the listener.
 */
public class CustomAggrementDialog extends Dialog {
    private final String content;
    private final OnCloseListener listener;
    private String title;

    public CustomAggrementDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Call this before the first show, because onCreate reads the title only once when the dialog
     * is created.
     */
    public CustomAggrementDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_initmate);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CustomAggrementDialog.this, false);
            }
        });
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CustomAggrementDialog.this, true);
            }
        });
    }

    public interface OnCloseListener {
        /**
         * The dialog is passed in so the listener can dismiss it.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
