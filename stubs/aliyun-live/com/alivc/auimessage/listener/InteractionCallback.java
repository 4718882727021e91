/*
 * Stand-in for the Aliyun AUI live kit's message-service callback, part of a live-streaming service
 * that can't be had here.
 */
package com.alivc.auimessage.listener;

import com.alivc.auimessage.model.base.InteractionError;

public interface InteractionCallback<T> {
    void onSuccess(T data);

    void onError(InteractionError error);
}
