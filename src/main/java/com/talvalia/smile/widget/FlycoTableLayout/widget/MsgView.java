/*
 * Styles a TextView as a badge entirely in code, using a GradientDrawable filled with
 * widget_msg_bg as the background. Setting its corner radius to half the height on each size
 * change makes a pill, or a circle when width equals height.
 */
package com.talvalia.smile.widget.FlycoTableLayout.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.talvalia.smile.R;

/**
 * The message tip of a tab: white text (a count, or none for a dot) on a filled, fully rounded
 * background.
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(getResources().getColor(R.color.widget_msg_bg));
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(10);
        // This is 4dp in pixels. Twice that is the minimum width and height, so an empty view
        // still shows as an 8dp dot.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinWidth(padding * 2);
        setMinHeight(padding * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height rounds both ends fully; a 16px-high badge gets an 8px radius.
        background.setCornerRadius(h / 2f);
    }
}
