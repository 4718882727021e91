/*
 * Contract for a refresh header: reports height, toggles visibility, follows drag offsets and
 * reacts to state changes and refresh time.
 */
package com.talvalia.smile.widget.Refreshview.callback;

public interface IHeaderCallBack {
    int getHeaderHeight();
    void onStateNormal();
    void onStateReady();
    void onStateRefreshing();
    void hide();
    void show();
    void onStateFinish(boolean success);
    void onHeaderMove(double offSet, int currentVisHeight, int deltaY);
    void setRefreshTime(long refreshTime);
}
