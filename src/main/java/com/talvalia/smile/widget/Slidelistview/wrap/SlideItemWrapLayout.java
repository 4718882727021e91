package com.talvalia.smile.widget.Slidelistview.wrap;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One row of a SlideListView: the front view over its left and right back views. Moving the front
 * to the right uncovers the left back view, to the left the right one.
 */
public class SlideItemWrapLayout extends FrameLayout {
    private View frontView;
    private View leftBackView;
    private View rightBackView;

    public SlideItemWrapLayout(Context context) {
        super(context);
    }

    public void setViews(View frontView, View leftBackView, View rightBackView) {
        removeAllViews();
        this.frontView = frontView;
        this.leftBackView = leftBackView;
        this.rightBackView = rightBackView;
        addBack(leftBackView, Gravity.LEFT);
        addBack(rightBackView, Gravity.RIGHT);
        addView(frontView);
        setOffset(0);
    }

    private void addBack(View back, int gravity) {
        if (back != null) {
            LayoutParams params = (LayoutParams) back.getLayoutParams();
            params.gravity = gravity | Gravity.CENTER_VERTICAL;
            addView(back, params);
        }
    }

    public int getLeftBackWidth() {
        return leftBackView == null ? 0 : leftBackView.getWidth();
    }

    public int getRightBackWidth() {
        return rightBackView == null ? 0 : rightBackView.getWidth();
    }

    public float getOffset() {
        return frontView.getTranslationX();
    }

    /**
     * Moves the front view by offset pixels (positive: to the right) and shows the back view it
     * uncovers.
     */
    public void setOffset(float offset) {
        frontView.setTranslationX(offset);
        if (leftBackView != null) {
            leftBackView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (rightBackView != null) {
            rightBackView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
