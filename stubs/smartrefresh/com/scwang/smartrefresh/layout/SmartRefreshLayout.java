/*
 * Stand-in for SmartRefreshLayout 1.x (the served 2.x moved to another package): a container of
 * one content view. Pulling the content down past a threshold while it is at its top refreshes;
 * pulling it up at its end loads more. The state stays until finishRefresh / finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Turns a vertical drag on the single content view into a refresh or load-more call by moving that
 * view by half the drag; no header or footer is drawn, unlike the library, which shows a header
 * above and a footer below the content.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public void finishRefresh() {
        finish(RefreshState.Refreshing);
    }

    @Override
    public void finishLoadMore() {
        finish(RefreshState.Loading);
    }

    private void finish(RefreshState from) {
        if (state == from) {
            state = RefreshState.None;
        }
        // The content jumps straight back here, whereas the library animates the header or footer
        // closed.
        offset(0);
    }

    private void offset(float dy) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(dy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || content == null || state != RefreshState.None) {
            return false;
        }
        float dy = event.getY() - downY;
        return dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)
                || dy < -touchSlop && enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                offset(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset(0);
                if (dy > threshold && refreshListener != null) {
                    state = RefreshState.Refreshing;
                    refreshListener.onRefresh(this);
                } else if (dy < -threshold && enableLoadMore && loadMoreListener != null) {
                    state = RefreshState.Loading;
                    loadMoreListener.onLoadMore(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
