/*
 * Contract a load-more footer implements: report its height, show or hide itself, and react to
 * each state change pushed from XRefreshView.
 */
package com.talvalia.smile.widget.Refreshview.callback;

import com.talvalia.smile.widget.Refreshview.XRefreshView;

public interface IFooterCallBack {
    int getFooterHeight();
    void show(boolean show);
    boolean isShowing();
    void callWhenNotAutoLoadMore(XRefreshView refreshView);
    void onStateReady();
    void onStateRefreshing();
    void onReleaseToLoadMore();
    void onStateFinish(boolean hideFooter);
    void onStateComplete();
}
