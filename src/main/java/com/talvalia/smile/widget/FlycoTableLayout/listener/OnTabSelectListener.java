/*
 * Callback telling a tab host which position was selected or selected again.
 */
package com.talvalia.smile.widget.FlycoTableLayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
