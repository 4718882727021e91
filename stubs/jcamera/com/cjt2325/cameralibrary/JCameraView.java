/*
 * Stand-in for JCameraView (com.cjt2325.cameralibrary), a camera view that no registry serves.
 * There is no camera here: the view shows its tip, a shutter button and a back button. The back
 * button calls the left click listener; the shutter finds no camera and reports an error to the
 * error listener, so nothing is ever captured or recorded. The settings are kept and do nothing.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final TextView tip;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private String saveVideoPath;
    private int features;
    private int mediaQuality;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tip = button(Gravity.CENTER, "");
        TextView shutter = button(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, "拍照");
        shutter.setOnClickListener(view -> {
            if (errorListener != null) {
                errorListener.onError();
            }
        });
        TextView back = button(Gravity.BOTTOM | Gravity.START, "返回");
        back.setOnClickListener(view -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
    }

    private TextView button(int gravity, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(48, 48, 48, 48);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    /** Kept only: without a camera nothing is captured or recorded. */
    public void setJCameraLisenter(JCameraListener listener) {
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /** Kept only: the right button shows no icon, so it is not drawn. */
    public void setRightClickListener(ClickListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
