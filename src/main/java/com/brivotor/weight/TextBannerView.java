/*
 * Fills a ViewFlipper with one single-line TextView per string and flips through them on a timer
 * with slide animations. setDatas rebuilds the lines, startViewAnimator and stopViewAnimator
 * control the timer, and a tap reports the line's text and index to the listener set through
 * setItemOnClickListener.
 */
package com.brivotor.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brivotor.R;

import java.util.List;

/**
 * One line of text at a time from a list, each rolling up after the last every few seconds.
 */
public class TextBannerView extends ViewFlipper {
    /**
     * Milliseconds between flips.
     */
    private static final int INTERVAL = 3000;

    private ITextBannerItemClickListener itemClickListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, R.anim.bottom_from_in);
        setOutAnimation(context, R.anim.top_from_out);
    }

    /** Shows the texts, one line each, rolling when there is more than one. */
    public void setDatas(final List<String> datas) {
        // Stopping and clearing first means a repeated call replaces the old lines instead of
        // adding to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int position = i;
            TextView line = new TextView(getContext());
            line.setText(datas.get(i));
            line.setSingleLine();
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Both the listener field and the passed list are read at tap time, so the
                    // listener may be set after setDatas.
                    itemClickListener.onItemClick(datas.get(position), position);
                }
            });
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        startViewAnimator();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startViewAnimator() {
        // With one line or none there is nothing to flip, so the timer never starts.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        stopFlipping();
    }
}
