/*
 * Enumerates the named states of a refresh view, covering refreshing, loading, completion and
 * release.
 */
package com.talvalia.smile.widget.Refreshview;

public enum XRefreshViewState {
    STATE_READY,
    STATE_REFRESHING,
    STATE_NORMAL,
    STATE_LOADING,
    STATE_COMPLETE,
    STATE_FINISHED,
    STATE_RELEASE_TO_LOADMORE;
    private XRefreshViewState(){
    }
}
