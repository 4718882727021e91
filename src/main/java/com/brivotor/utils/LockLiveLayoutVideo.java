/*
 * Adapts the GSY standard video player into a live-style view that shows only the video. The start
 * button, progress bar, time labels and bottom bar are hidden in updateStartImage and
 * setProgressAndTime, and both are reapplied after each UI state change the base class drives. Tap
 * and long-press gestures get a listener that does nothing beyond the library defaults.
 * Full-screen and normal modes load different layouts. When linked scrolling is enabled through
 * setLinkScroll, the player stops its parent from intercepting touches outside full screen.
 */
package com.brivotor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.brivotor.R;

/**
 * Description : LockLiveLayoutVideo
 * PackageName : com.brivotor.utils
 */

public class LockLiveLayoutVideo extends StandardGSYVideoPlayer {

    /**
     * Off by default and read only in onInterceptTouchEvent.
     */
    private boolean isLinkScroll = false;

    public LockLiveLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LockLiveLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockLiveLayoutVideo(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        /*将双击暂停去除*/
        post(new Runnable() {
            @Override
            public void run() {
                // Every override just calls the SimpleOnGestureListener default, which takes no
                // action. Double tap, confirmed single tap and long press therefore cause no
                // player action through this detector.
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return super.onSingleTapConfirmed(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }
                });
            }
        });
    }


    @Override
    public int getLayoutId() {
        // The base class flag marks the full-screen instance, which gets the landscape layout.
        if (mIfCurrentIsFullscreen) {
            return R.layout.video_land;
        }
        return R.layout.video_normal;
    }

    /**
     * 隐藏开始按钮
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton != null) {
            // Hidden every time, whatever the play state.
            mStartButton.setVisibility(View.GONE);
        }
    }

    /**
     * 让进度条不显示
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // The progress and time arguments are ignored; the call only hides the widgets, so the
        // state overrides can pass zeros.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setVisibility(View.GONE);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setVisibility(View.GONE);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        // Each state override lets the base class update the UI first and then hides the start
        // button and progress widgets again, so anything the base state change made visible stays
        // hidden.
        super.changeUiToCompleteShow();
        updateStartImage();
        setProgressAndTime(0, 0, 0, 0);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        updateStartImage();
        setProgressAndTime(0, 0, 0, 0);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        updateStartImage();
        setProgressAndTime(0, 0, 0, 0);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        updateStartImage();
        setProgressAndTime(0, 0, 0, 0);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        updateStartImage();
        setProgressAndTime(0, 0, 0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //联动滚动且非全屏时，阻止父布局拦截触摸事件
        if (isLinkScroll && !isIfCurrentIsFullscreen()) {
            // Stops a scrolling parent from taking the gesture; this assumes the view is attached
            // to a parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The cast requires the passed player to be a LockLiveLayoutVideo. Its dialogs are
        // dismissed before the base class restores the normal view.
        LockLiveLayoutVideo oldLiveLayoutVideo = (LockLiveLayoutVideo) gsyVideoPlayer;
        oldLiveLayoutVideo.dismissProgressDialog();
        oldLiveLayoutVideo.dismissVolumeDialog();
        oldLiveLayoutVideo.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setLinkScroll(boolean linkScroll) {
        isLinkScroll = linkScroll;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.custom_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.custom_shrink;
    }
}
