/*
 * Stand-in for the TipsDialog of the NetEase IM UIKit's permission package, which no registry
 * serves: an alert with a title, a message and two buttons; each button runs its listener, then
 * the dialog closes.
 */
package com.netease.nim.uikit.support.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class TipsDialog {
    private final Context context;
    private AlertDialog dialog;
    private CharSequence title;
    private CharSequence message;
    private CharSequence rightText;
    private CharSequence leftText;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;

    public TipsDialog(Context context) {
        this.context = context;
    }

    public TipsDialog builder() {
        return this;
    }

    public TipsDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public TipsDialog setMsg(CharSequence message) {
        this.message = message;
        return this;
    }

    public TipsDialog setRightButton(CharSequence text, View.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
        return this;
    }

    public TipsDialog setLeftButton(CharSequence text, View.OnClickListener listener) {
        leftText = text;
        leftListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (rightText != null) {
            builder.setPositiveButton(rightText, null);
        }
        if (leftText != null) {
            builder.setNegativeButton(leftText, null);
        }
        dialog = builder.create();
        dialog.show();
        listen(dialog.getButton(DialogInterface.BUTTON_POSITIVE), rightListener);
        listen(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), leftListener);
    }

    private void listen(View button, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                cancel();
            }
        });
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
