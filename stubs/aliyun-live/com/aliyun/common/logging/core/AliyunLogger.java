/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: the SDK's
 * logger, writing to the Android log.
 */
package com.aliyun.common.logging.core;

import android.util.Log;

public class AliyunLogger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
