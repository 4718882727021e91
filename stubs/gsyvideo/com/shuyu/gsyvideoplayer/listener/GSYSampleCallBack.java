/*
 * Stand-in for GSYVideoPlayer, a video player that can't be had here: the player's callbacks, each
 * doing nothing until the app overrides it. The stand-in calls onPrepared when a video has been
 * "prepared" and onQuitFullscreen when fullscreen is left.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
