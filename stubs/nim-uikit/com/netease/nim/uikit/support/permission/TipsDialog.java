/*
 * Stand-in for the NetEase IM UIKit, which no registry serves: the tips dialog shown before a
 * permission request, with a title, a message and two buttons; a button runs its listener and
 * closes the dialog.
 */
package com.netease.nim.uikit.support.permission;

import android.app.AlertDialog;
import android.content.Context;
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
            builder.setPositiveButton(rightText, (d, which) -> {
                if (rightListener != null) {
                    rightListener.onClick(null);
                }
            });
        }
        if (leftText != null) {
            builder.setNegativeButton(leftText, (d, which) -> {
                if (leftListener != null) {
                    leftListener.onClick(null);
                }
            });
        }
        dialog = builder.create();
        dialog.show();
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
