/*
 * Stand-in for the Aliyun AUI live kit, a live-streaming service that can't be had here: the
 * callback of its calls.
 */
package com.alivc.auimessage.listener;

import com.alivc.auimessage.model.base.InteractionError;

public interface InteractionCallback<T> {
    void onSuccess(T content);

    void onError(InteractionError error);
}
