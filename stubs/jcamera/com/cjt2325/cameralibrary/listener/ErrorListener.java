/*
 * Stand-in for JCameraView's ErrorListener (com.cjt2325.cameralibrary), which no registry serves:
 * the camera could not be used, or recording lacks the audio permission.
 */
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
