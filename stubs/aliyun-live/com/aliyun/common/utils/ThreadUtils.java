/*
 * Stand-in for the Aliyun short-video SDK, an editing engine that can't be had here: runs work on
 * a background thread or posts it to the main thread.
 */
package com.aliyun.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnSubThread(Runnable runnable) {
        new Thread(runnable, "aliyun-sub").start();
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
