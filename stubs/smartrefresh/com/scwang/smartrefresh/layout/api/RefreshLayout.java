/*
 * Stand-in for SmartRefreshLayout 1.x (the served 2.x moved to another package): the refresh
 * container as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);

    RefreshState getState();
}
