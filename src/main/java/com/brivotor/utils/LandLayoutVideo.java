package com.brivotor.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The course screen's player: the standard player, built from the layout (Context, AttributeSet)
 * and, for its fullscreen window, as a fullscreen copy (Context, Boolean).
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }
}
