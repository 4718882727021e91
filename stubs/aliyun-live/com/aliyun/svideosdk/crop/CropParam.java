/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: the settings
 * of a crop job, kept as given.
 */
package com.aliyun.svideosdk.crop;

import android.graphics.Rect;

import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

/**
 * Nothing reads these fields back: the crop job from AliyunCropCreator in these stubs ignores its
 * param in setCropParam and never transcodes, so these values set nothing.
 */
public class CropParam {
    private int outputWidth;
    private int outputHeight;
    private VideoDisplayMode scaleMode;
    private String outputPath;
    private String inputPath;
    private long startTime;
    private long endTime;
    private VideoQuality quality;
    private int gop;
    private int frameRate;
    private MediaType mediaType;
    private Rect cropRect;
    private VideoCodecs videoCodec;

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }
}
