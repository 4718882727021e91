/*
 * Stand-in for SmartRefreshLayout 1.x: what the container is doing now.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
