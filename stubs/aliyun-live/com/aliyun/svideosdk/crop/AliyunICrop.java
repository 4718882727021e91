/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: one crop job.
 */
package com.aliyun.svideosdk.crop;

public interface AliyunICrop {
    void setCropCallback(CropCallback callback);

    void setUseHW(boolean useHardware);

    void setCropParam(CropParam param);

    void startCrop();

    void dispose();
}
