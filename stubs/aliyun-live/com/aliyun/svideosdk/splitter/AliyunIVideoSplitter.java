/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: a splitter
 * that cuts a video into parts.
 */
package com.aliyun.svideosdk.splitter;

import android.content.Context;

import java.util.List;

public interface AliyunIVideoSplitter {
    void startSplit(Context context, String inputFile, List<VideoSplitPart> partList, SplitCallback callback);

    void cancel();
}
