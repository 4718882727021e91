/*
 * Stand-in for the Aliyun AUI live kit's record of the last live room, part of a live-streaming
 * service that can't be had here: kept in memory.
 */
package com.aliyun.aliinteraction.uikit.uibase.util;

public enum LastLiveSp {
    INSTANCE;

    private String lastLiveId;
    private String lastLiveAnchorId;

    public String getLastLiveId() {
        return lastLiveId;
    }

    public void setLastLiveId(String liveId) {
        lastLiveId = liveId;
    }

    public String getLastLiveAnchorId() {
        return lastLiveAnchorId;
    }

    public void setLastLiveAnchorId(String anchorId) {
        lastLiveAnchorId = anchorId;
    }
}
