/*
 * Stand-in for the Aliyun AUI live kit's callback helpers, part of a live-streaming service that
 * can't be had here: Lambda hands a call's outcome to one onCall(success, data, message).
 */
package com.alivc.auicommon.common.base.callback;

public class Callbacks {

    public static class Lambda<T> {
        private final CallbackWrapper<T> wrapper;

        public Lambda(CallbackWrapper<T> wrapper) {
            this.wrapper = wrapper;
        }

        public void onSuccess(T data) {
            wrapper.onCall(true, data, null);
        }

        public void onError(String message) {
            wrapper.onCall(false, null, message);
        }

        public interface CallbackWrapper<T> {
            void onCall(boolean success, T data, String message);
        }
    }
}
