/*
 * Stand-in for the Aliyun AUI live kit's app-server sign-in, part of a live-streaming service that
 * can't be had here: the sign-in is taken as done, so the app goes on to its room list.
 */
package com.aliyun.auiappserver;

import com.alivc.auimessage.listener.InteractionCallback;

public class AppServerTokenManager {

    public static void login(String userId, String userName, InteractionCallback<Void> callback) {
        callback.onSuccess(null);
    }
}
