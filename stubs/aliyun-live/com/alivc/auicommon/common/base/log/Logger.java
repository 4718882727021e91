/*
 * Stand-in for the Aliyun AUI live kit's logger, part of a live-streaming service that can't be
 * had here: writes to the Android log.
 */
package com.alivc.auicommon.common.base.log;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
