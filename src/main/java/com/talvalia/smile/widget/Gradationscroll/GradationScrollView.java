/*
 * Passes each scroll change to one optional listener, after ScrollView's own handling. The
 * listener gets this view and the new and old x and y offsets in pixels.
 */
package com.talvalia.smile.widget.Gradationscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each scroll position, e.g. to fade a title bar in as the
 * page scrolls.
 */
public class GradationScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held at a time; passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // The offsets are scroll positions, so y is 0 at the top of the content.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
