/*
 * Inserts itself between the window's decor view and its content, then watches touches. A gesture
 * must begin within 24dp of the left edge and move right by more than that before it is taken from
 * the children. The content then follows the finger horizontally. Releasing beyond a third of the
 * width finishes the activity; otherwise the content snaps back.
 */
package com.talvalia.smile.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's window content so that a drag from the left edge to the right slides the
 * screen away and finishes the activity.
 */
public class LeftSlideView extends FrameLayout {
    private Activity activity;
    private boolean slide = true;
    private boolean dragging;
    private float downX;
    private final int edge;

    public LeftSlideView(Context context) {
        super(context);
        // 24dp in pixels serves as both the width of the start strip and the distance needed to
        // take over.
        edge = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the decor view's first child into this view, and this view into the decor view.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        // This view is added to the decor last, in place of the content it now holds.
        decor.addView(this);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // Only a down inside the edge strip, with sliding on, can start a drag; the flag lasts
            // for the rest of that gesture.
            dragging = slide && event.getX() < edge;
        }
        // At density 1 a move is intercepted once it is more than 24px right of the down point.
        return dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() - downX > edge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        View content = getChildAt(0);
        // Leftward movement is clamped to 0, so the content never slides past the left edge.
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationX(0);
                // On a 1080px-wide view, a release beyond 360px finishes the activity; the content
                // is reset first either way.
                if (dx > getWidth() / 3f) {
                    activity.finish();
                }
                break;
        }
        return true;
    }
}
