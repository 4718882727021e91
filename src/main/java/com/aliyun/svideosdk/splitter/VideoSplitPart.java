/*
 * Describes one clip to cut from a source video: where to write it and its start and end times,
 * fixed at construction and read through the getters.
 */
package com.aliyun.svideosdk.splitter;

import com.aliyun.aio.keep.API;

/**
 * 分割的单个视频片段描述
 */
@API
public class VideoSplitPart {

    /**
     * 输出路径
     */
    private final String mOutputPath;

    /**
     * 片段裁剪的开始时间
     */
    private final long mStartTime;

    /**
     * 片段裁剪的结束时间
     */
    private final long mEndTime;

    /**
     * The splitter multiplies startTime and endTime by 1000 before passing them to the crop
     * parameters.
     */
    public VideoSplitPart(String outputPath, long startTime, long endTime) {
        this.mOutputPath = outputPath;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    public long getStartTime() {
        return mStartTime;
    }
}
