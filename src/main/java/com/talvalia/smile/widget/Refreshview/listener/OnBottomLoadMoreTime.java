/*
 * Single-method check answering whether content has reached its bottom.
 */
package com.talvalia.smile.widget.Refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
