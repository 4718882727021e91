/*
 * Cuts one input video into several clips by running crop jobs one after another. startSplit reads
 * the source's width, height, rotation and frame rate once, then starts the part at currentIndex.
 * splitPart builds a crop on a worker thread and registers this object as its callback. onComplete
 * and onError each report that part on the UI thread, dispose its crop, advance currentIndex and
 * start the next part, so a part begins only after the previous one reports. cancel only sets a
 * flag that is checked at that hand-off.
 */
package com.aliyun.svideosdk.splitter.impl;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import com.aliyun.common.logging.core.AliyunLogger;
import com.aliyun.common.utils.ThreadUtils;
import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;
import com.aliyun.svideosdk.crop.impl.AliyunCropCreator;
import com.aliyun.svideosdk.splitter.AliyunIVideoSplitter;
import com.aliyun.svideosdk.splitter.SplitCallback;
import com.aliyun.svideosdk.splitter.VideoSplitPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺序执行裁剪
 */
public class SequentialVideoSplitter implements AliyunIVideoSplitter, CropCallback {

    /**
     * 输入文件
     */
    private String inputPath;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 输出视频的分辨率，取自输入视频的分辨率
     */
    private int outputWidth;
    /**
     * Rotation is in degrees as read from metadata; width and height are swapped for 90 and 270,
     * and frameRate falls back to 20 when unknown.
     */
    private int outputHeight;
    private int rotation;
    private int frameRate;

    /**
     * 回调进度
     */
    private SplitCallback callback;

    /**
     * 当前分割状态
     */
    private boolean cancelled = false;

    /**
     * 片段信息
     */
    private final List<VideoSplitPart> parts = new ArrayList<>();

    /**
     * 当前执行的裁剪的索引
     */
    private int currentIndex = 0;


    /**
     * 保存裁剪实例的引用，实例在sub线程中创建
     */
    private List<AliyunICrop> crops = new ArrayList<>();

    /**
     * 当前Crop执行完成后，及时的释放
     *
     * @param index 释放指定的裁剪实例
     */
    private void releaseCrop(int index) {
        // The list index matches the part index because splitPart inserts each crop at
        // currentIndex. Clearing the callback before dispose keeps the disposed crop from calling
        // back into this splitter.
        if (index < crops.size()) {
            final AliyunICrop target = crops.get(index);
            ThreadUtils.runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.setCropCallback(null);
                        target.dispose();
                    }


                }
            });

        } else {
            crops.clear();
        }
    }

    /**
     * 回调单个视频片段准备完成
     *
     * @param index    片段索引
     * @param part     视频片段信息
     * @param callback 回调
     */
    private void notifyPartReady(final int index, final VideoSplitPart part, final SplitCallback callback) {
        // A null callback, as after release, turns the report into a no-op; otherwise the report
        // is posted to the UI thread.
        if (callback == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onVideoPartReady(index, part);
            }
        });
    }

    /**
     * 回调单个视频片段错误
     *
     * @param index    传给回调的序号
     * @param part     视频片段信息
     * @param msg      错误信息
     * @param callback 回调
     */
    private void notifyPartError(final int index, final VideoSplitPart part, final String msg, final SplitCallback callback) {
        if (callback == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index, part and message are forwarded unchanged; callers pass the fixed text
                // "error " and no error code.
                callback.onError(index, part, msg);
            }
        });
    }


    /**
     * 回调全部完成
     *
     * @param callback 回调
     */
    private void notifyComplete(final SplitCallback callback) {
        // The callback parameter was read from the field before release clears it, so the listener
        // still receives onComplete.
        release();

        if (callback == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });

    }


    private void splitPart(final VideoSplitPart part) {
        Log.e("VideoSplitter", "splitSequentially====>>>>" + part);
        // The crop is created, configured and started on a worker thread, reading the dimensions
        // and frame rate that startSplit stored.
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                Log.e("VideoSplitter", "splitSequentially run ====>>>>" + String.valueOf(part));

                Log.e("VideoSplitter", "splitSequentially run1 ====>>>>" + String.valueOf(part));
                AliyunICrop crop = AliyunCropCreator.createCropInstance(context);
                crop.setCropCallback(SequentialVideoSplitter.this);
                // Stored at currentIndex so releaseCrop(currentIndex) finds this crop when the
                // part ends.
                crops.add(currentIndex, crop);

                CropParam cropParam = new CropParam();
                //the output video resolution
                cropParam.setOutputWidth(outputWidth);
                cropParam.setOutputHeight(outputHeight);

                //the scale mode
                cropParam.setScaleMode(VideoDisplayMode.FILL);
                //the output file
                cropParam.setOutputPath(part.getOutputPath());
                //the input file
                cropParam.setInputPath(inputPath);
                //the start time
                cropParam.setStartTime(part.getStartTime() * 1000);
                //the end time
                cropParam.setEndTime(part.getEndTime() * 1000);
                //the quality
                cropParam.setQuality(VideoQuality.HD);
                //the gop
                cropParam.setGop(120);
                //the frameRate
                cropParam.setFrameRate(frameRate);
                //the media type
                cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
                //the crop rect
                cropParam.setCropRect(new Rect(0, 0, outputWidth, outputHeight));
                //the video codec
                cropParam.setVideoCodec(VideoCodecs.H264_HARDWARE);

                crop.setUseHW(true);
                crop.setCropParam(cropParam);
                // startCrop returns at once; the result arrives later through onComplete or
                // onError on this object.
                crop.startCrop();

                Log.e("VideoSplitter", "splitSequentially startCrop ====>>>>" + String.valueOf(part));
            }
        });
    }

    @Override
    public void startSplit(Context context, String inputFile, List<VideoSplitPart> partList, SplitCallback callback) {
        // Earlier parts are replaced and the index is reset to 0. An empty partList leaves
        // nothing to split, so completion is reported at once.
        parts.clear();
        // A null partList throws NullPointerException here.
        parts.addAll(partList);
        currentIndex = 0;
        cancelled = false;

        this.inputPath = inputFile;
        // The worker thread later uses this context to create each crop.
        this.context = context.getApplicationContext();
        this.callback = callback;

        //获取输出视频的宽度、旋转角度等参数
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If the source cannot be opened, the retriever is freed and the exception reaches the
            // caller before any crop starts.
            retriever.setDataSource(this.inputPath);
        } catch (RuntimeException e) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            throw e;
        }
        try {
            // A missing key makes parseInt throw. The catch below only logs, so this field and the
            // ones after it keep their earlier values, and the checks that follow apply defaults.
            outputWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            outputHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            String captureRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            if (captureRate != null) {
                // Example: a capture rate of "29.97" rounds to 30.
                frameRate = Math.round(Float.parseFloat(captureRate));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // An ordinary video names no capture rate: its rate is its frame count over its duration.
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int frames = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
                // Example: 300 frames over 10000 ms gives 300 * 1000 / 10000 = 30. A zero duration
                // gives 0, which becomes 20 below. Below API P, with no capture rate, frameRate is
                // left unchanged.
                frameRate = duration > 0 ? Math.round(frames * 1000f / duration) : 0;
            }
        } catch (Exception e) {
            AliyunLogger.log("AliYunLog", "AliyunCrop setCropParam failed  catch exception " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing or non-positive dimensions fall back to 1080 by 1920.
        if (outputWidth <= 0) {
            outputWidth = 1080;
        }
        if (outputHeight <= 0) {
            outputHeight = 1920;
        }

        // Example: a 1920 by 1080 video with rotation 90 is output as 1080 by 1920.
        if (rotation == 90 || rotation == 270) {
            int swp = outputWidth;
            outputWidth = outputHeight;
            outputHeight = swp;
        }

        if (frameRate <= 0) {
            frameRate = 20;
        }


        // notifyComplete also calls release, so the splitter drops its references even when
        // nothing is split.
        if (parts.isEmpty()) {
            notifyComplete(callback);
            return;
        }
        // Only the first part starts here; each later part is started from onComplete or onError.
        splitPart(parts.get(currentIndex));
    }


    /**
     * 释放回调与上下文的引用
     */
    public void release() {
        // After this, notifications that read the callback field do nothing.
        callback = null;
        context = null;
    }

    @Override
    public void cancel() {
        // The running crop is not stopped. The flag is read only after the current part reports,
        // and then the chain ends through release without onComplete.
        cancelled = true;
    }

    //=========================================================================
    //                          CropCallback 回调处理
    //=========================================================================

    @Override
    public void onProgress(int p) {
    }

    /**
     * Report this part, free its crop, then stop if cancelled, finish, or start the next part. The order
     * matters: currentIndex must still point at the finished part when it is reported and
     * released.
     */
    @Override
    public void onComplete(long time) {
        // Example with three parts: after index 2 finishes, currentIndex becomes 3, which is at
        // least parts.size(), so notifyComplete runs.
        notifyPartReady(currentIndex, parts.get(currentIndex), callback);
        releaseCrop(currentIndex);
        currentIndex++;
        if (cancelled) {
            release();
        } else if (currentIndex >= parts.size()) {
            notifyComplete(callback);
        } else {
            splitPart(parts.get(currentIndex));
        }
    }

    @Override
    public void onError(int errorCode) {
        // A failed part is reported and then skipped, and the following parts still run.
        notifyPartError(currentIndex, parts.get(currentIndex), "error ", callback);
        releaseCrop(currentIndex);
        currentIndex++;
        if (cancelled) {
            release();
        } else if (currentIndex >= parts.size()) {
            notifyComplete(callback);
        } else {
            splitPart(parts.get(currentIndex));
        }
    }

    /**
     * Does nothing; cancellation works only through the flag checked in onComplete and onError.
     */
    @Override
    public void onCancelComplete() {
    }
}
