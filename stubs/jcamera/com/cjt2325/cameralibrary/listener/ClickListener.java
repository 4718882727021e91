/*
 * Stand-in for JCameraView's ClickListener (com.cjt2325.cameralibrary), which no registry serves:
 * a tap on one of the camera view's buttons.
 */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
