package com.talvalia.smile.internet.user_interface;

/**
 * Callbacks of one request, all on the main thread: onStart, then onSuccess or onError, then
 * always onFinished. tag is the tag the request was made with.
 */
public interface xCallback {
    void onStart(String tag);

    void onSuccess(String tag, Object bean);

    void onError(String tag);

    void onFinished(String tag);
}
