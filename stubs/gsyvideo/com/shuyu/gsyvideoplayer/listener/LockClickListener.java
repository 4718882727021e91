/*
 * Stand-in for GSYVideoPlayer, a video player that can't be had here: told when the screen lock is
 * turned on or off.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
