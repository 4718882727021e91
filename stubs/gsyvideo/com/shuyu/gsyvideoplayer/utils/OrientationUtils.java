/*
 * Stand-in for GSYVideoPlayer, a video player that can't be had here: turns the activity between
 * portrait and landscape when asked. There is no sensor listener, so the enabled flag only is kept.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** The fullscreen button: landscape, or back to portrait. */
    public void resolveByClick() {
        landscape = !landscape;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if turned; answers the delay before the player may leave fullscreen. */
    public int backToProtVideo() {
        if (!landscape) {
            return 0;
        }
        landscape = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public void releaseListener() {
    }
}
