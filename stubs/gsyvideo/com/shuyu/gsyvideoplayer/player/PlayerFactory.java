/*
 * Stand-in for GSYVideoPlayer, a video player that can't be had here: keeps the engine class the
 * app picks; the stand-in plays nothing with any engine.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> playManager;

    public static void setPlayManager(Class<?> manager) {
        playManager = manager;
    }
}
