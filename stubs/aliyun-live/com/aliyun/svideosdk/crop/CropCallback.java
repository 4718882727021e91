/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: what a crop
 * reports back.
 */
package com.aliyun.svideosdk.crop;

public interface CropCallback {
    void onProgress(int percent);

    void onComplete(long duration);

    void onError(int errorCode);

    void onCancelComplete();
}
