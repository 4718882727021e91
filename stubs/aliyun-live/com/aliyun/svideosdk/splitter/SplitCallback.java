/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: what a
 * splitter reports for each part and at the end.
 */
package com.aliyun.svideosdk.splitter;

public interface SplitCallback {
    void onVideoPartReady(int index, VideoSplitPart part);

    void onError(int index, VideoSplitPart part, String message);

    void onComplete();
}
