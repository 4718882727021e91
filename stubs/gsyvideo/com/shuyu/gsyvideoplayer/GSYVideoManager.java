/*
 * Stand-in for GSYVideoPlayer, a video player that can't be had here: the one media session that
 * players share. It knows which player holds it (the last one started) and whether that one is
 * playing; back leaves a player's fullscreen window. Nothing is decoded or played.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return current != null && current.isInPlayingState();
    }

    public GSYVideoPlayer getCurrent() {
        return current;
    }

    public void setCurrent(GSYVideoPlayer player) {
        current = player;
    }

    /** Frees the session if the player holds it. */
    public void releaseFrom(GSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    /** Leaves the fullscreen window shown in the activity, if any; true when one was left. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYVideoPlayer && ((GSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYVideoPlayer) child).quitFullscreen();
                return true;
            }
        }
        return false;
    }
}
