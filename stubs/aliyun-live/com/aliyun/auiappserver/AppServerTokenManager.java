/*
 * Stand-in for the Aliyun AUI live kit, a live-streaming service that can't be had here: signing
 * in to the live app server has no server to reach, so it succeeds on the main thread and nothing
 * streams afterwards.
 */
package com.aliyun.auiappserver;

import android.os.Handler;
import android.os.Looper;

import com.alivc.auimessage.listener.InteractionCallback;

public class AppServerTokenManager {
    public static void login(String userId, String userName, InteractionCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(null));
    }
}
