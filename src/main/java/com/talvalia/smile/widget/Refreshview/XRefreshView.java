/*
 * Handles one vertical gesture at a time. onInterceptTouchEvent records the down point and takes
 * over a move past the touch slop when the content cannot scroll further that way. onTouchEvent
 * then shifts every child by half the finger distance and, on release, compares that to the 60dp
 * threshold. The refreshing, loadingMore and loadComplete flags keep a new request from starting
 * while one is running; stopRefresh and stopLoadMore clear them and move the children back.
 */
package com.talvalia.smile.widget.Refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container of one content view. Pulling the content down past a threshold while
 * it is at its top starts a refresh; pulling it up while it is at its bottom loads more. The
 * listener is told, and stopRefresh / stopLoadMore end the state.
 */
public class XRefreshView extends LinearLayout {
    private boolean pullRefreshEnable = true;
    /**
     * Off by default, so loading more must be switched on with setPullLoadEnable.
     */
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set through setLoadComplete and cleared by startRefresh, so a refresh allows loading more
     * again.
     */
    private boolean loadComplete;
    private SimpleXRefreshListener listener;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels: on release, the halved pull distance must pass this to trigger anything.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * True when nothing more is left to load: pulling up then loads nothing.
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        // Also ends a load in progress, but unlike stopLoadMore it does not move the children
        // back.
        loadingMore = false;
    }

    public void startRefresh() {
        // A second call while refreshing is ignored, so the listener hears each refresh once.
        if (refreshing) {
            return;
        }
        refreshing = true;
        loadComplete = false;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        offset(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        offset(0);
    }

    private View content() {
        // Only the first child is checked for scrolling; with no children this is null and nothing
        // is intercepted.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void offset(float dy) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(dy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // A down is never intercepted, so children still receive taps and their own scrolling.
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || content == null) {
            return false;
        }
        float dy = event.getY() - downY;
        // As an example, a 20px downward move with a touch slop of 16px starts a pull only if the
        // content cannot scroll up any more; the upward case needs the content at its bottom.
        return dy > touchSlop && pullRefreshEnable && !refreshing && !content.canScrollVertically(-1)
                || dy < -touchSlop && pullLoadEnable && !loadingMore && !loadComplete && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Halved so the children move at half the finger's speed; a 200px drag moves them 100px
        // and counts as 100 against the threshold.
        float dy = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumes the down, so this view receives the gesture from
                // its start.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Children snap back at once on release; a running refresh does not hold them
                // pulled down.
                offset(0);
                // Whether a refresh is already running is not checked here, because startRefresh
                // returns early in that case.
                if (dy > threshold && pullRefreshEnable) {
                    startRefresh();
                } else if (dy < -threshold && pullLoadEnable && !loadComplete && !loadingMore) {
                    loadingMore = true;
                    if (listener != null) {
                        // Always passes false for isSilence when the load comes from a pull.
                        listener.onLoadMore(false);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Override what is needed: a refresh, and a load of more at the bottom.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}
