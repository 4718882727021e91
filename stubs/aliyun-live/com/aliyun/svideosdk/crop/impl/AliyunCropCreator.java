/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: makes crop
 * jobs. With no engine to transcode, a started crop reports ERROR_NO_ENGINE to its callback and
 * writes nothing.
 */
package com.aliyun.svideosdk.crop.impl;

import android.content.Context;

import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;

public class AliyunCropCreator {
    public static final int ERROR_NO_ENGINE = -1;

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private CropCallback callback;

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setUseHW(boolean useHardware) {
            }

            @Override
            public void setCropParam(CropParam param) {
            }

            @Override
            public void startCrop() {
                if (callback != null) {
                    callback.onError(ERROR_NO_ENGINE);
                }
            }

            @Override
            public void dispose() {
                callback = null;
            }
        };
    }
}
