/*
 * Stand-in for GSYVideoPlayer, a video player that can't be had here: a view that keeps the URL,
 * title, start position and state it is given and reports them back, and plays nothing. Starting
 * "prepares" at once: the position becomes the start position, the state playing, and it stays
 * there. It shows the layout a subclass names, a thumb while idle, a start button, a back button
 * and a bottom bar (time, progress, fullscreen button); the fullscreen window is a copy of the
 * player laid over the activity's content.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Locale;

/**
 * Builds its start button, back button and bottom bar in code on top of any layout that
 * getLayoutId names, where the library finds them by id in its own layout. The title is kept and
 * handed to a fullscreen copy but never shown, unlike the library's title text.
 */
public class GSYVideoPlayer extends FrameLayout {
    /**
     * These values match the library's states, but its buffering, auto-complete and error states
     * have no constant here, so a player only moves among these four.
     */
    protected static final int CURRENT_STATE_NORMAL = 0;
    protected static final int CURRENT_STATE_PREPAREING = 1;
    protected static final int CURRENT_STATE_PLAYING = 2;
    protected static final int CURRENT_STATE_PAUSE = 5;

    protected boolean mIfCurrentIsFullscreen;
    protected GestureDetector gestureDetector;
    protected FrameLayout mThumbImageViewLayout;
    protected View mStartButton;
    protected ImageView mBackButton;
    protected ViewGroup mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;

    protected String mUrl = "";
    protected String mTitle = "";
    protected long mSeekOnStart;
    protected long mCurrentPosition;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    /** The fullscreen copy while it is shown; on the copy, the player it came from. */
    private GSYVideoPlayer mFullPlayer;
    private GSYVideoPlayer mNormalPlayer;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView start = new TextView(context);
        start.setTextColor(0xFFFFFFFF);
        start.setBackgroundColor(0x99000000);
        start.setPadding(24, 12, 24, 12);
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        mStartButton = start;
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBackButton = new ImageView(context);
        mBackButton.setContentDescription("返回");
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    quitFullscreen();
                }
            }
        });
        addView(mBackButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x99000000);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(0xFFFFFFFF);
        mProgressBar = new SeekBar(context);
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(0xFFFFFFFF);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setContentDescription("全屏");
        int fullscreenImage = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
        mFullscreenButton.setImageResource(fullscreenImage != 0 ? fullscreenImage : android.R.drawable.ic_menu_zoom);
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitFullscreen();
                }
            });
        }
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTotalTimeTextView);
        bottom.addView(mFullscreenButton, new LinearLayout.LayoutParams(96, 96));
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                togglePlay();
                return true;
            }
        });
        setStateAndUi(mCurrentState);
    }

    /** The layout shown under the controls; none here. */
    public int getLayoutId() {
        return 0;
    }

    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    // ---- what the builder hands over ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored, whereas the library caches the stream while playing when it is
        // true.
        mUrl = url == null ? "" : url;
        mTitle = title == null ? "" : title;
        return true;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    // ---- playing ----

    /** Takes the media session from the player that held it and "plays" from the start position. */
    public void startPlayLogic() {
        if (mUrl.isEmpty()) {
            return;
        }
        GSYVideoPlayer previous = GSYVideoManager.instance().getCurrent();
        if (previous != null && previous != this) {
            previous.release();
        }
        GSYVideoManager.instance().setCurrent(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mCurrentPosition = mSeekOnStart;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops and frees the media session; the URL stays. */
    public void release() {
        GSYVideoManager.instance().releaseFrom(this);
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING;
    }

    public long getCurrentPositionWhenPlaying() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE ? mCurrentPosition : 0;
    }

    /** Nothing is decoded, so no length is known. */
    public long getDuration() {
        return 0;
    }

    public boolean isRotateWithSystem() {
        return true;
    }

    private void togglePlay() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only double taps act, toggling play, and every event is consumed. Single taps and drags,
        // which in the library show or hide the controls and seek or change volume or brightness,
        // do nothing here.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    // ---- views and their states ----

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
        if (state == CURRENT_STATE_PREPAREING) {
            changeUiToPreparingShow();
        } else if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            changeUiToPlayingShow();
        } else {
            updateStartImage();
        }
        setProgressAndTime(0, 0, (int) mCurrentPosition, 0);
    }

    protected void updateStartImage() {
        ((TextView) mStartButton).setText(mCurrentState == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        mProgressBar.setProgress(progress);
        mProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(stringForTime(currentTime));
        mTotalTimeTextView.setText(stringForTime(totalTime));
    }

    private static String stringForTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        // Minutes run past 59 with no hour field. For example, 3,725,000 ms gives 3725 s, which
        // shows as 62:05 where the library shows 1:02:05.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected void changeUiToPreparingShow() {
        mBottomContainer.setVisibility(VISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingShow() {
        mBottomContainer.setVisibility(VISIBLE);
        mStartButton.setVisibility(VISIBLE);
        updateStartImage();
    }

    /** Controls hidden while playing; the stand-in never hides them by itself. */
    protected void changeUiToPlayingClear() {
        mBottomContainer.setVisibility(GONE);
        mStartButton.setVisibility(GONE);
    }

    /** After the end of a video, which the stand-in never reaches. */
    protected void changeUiToCompleteShow() {
        mBottomContainer.setVisibility(VISIBLE);
        updateStartImage();
    }

    protected void changeUiToCompleteClear() {
        mBottomContainer.setVisibility(GONE);
    }

    // ---- fullscreen ----

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** Lays a fullscreen copy of this player (its own class, made with (Context, true)) over the content. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored, so both bars stay shown, whereas the library hides
        // them as asked.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.mNormalPlayer = this;
        full.takeState(this);
        mFullPlayer = full;
        if (GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().setCurrent(full);
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return full;
    }

    /** On the fullscreen copy: hands its state back to the player it came from and goes. */
    public void quitFullscreen() {
        GSYVideoPlayer normal = mNormalPlayer;
        ViewGroup parent = (ViewGroup) getParent();
        normal.mFullPlayer = null;
        normal.takeState(this);
        if (GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().setCurrent(normal);
        }
        normal.resolveNormalVideoShow(this, parent, this);
        if (normal.mVideoAllCallBack != null) {
            normal.mVideoAllCallBack.onQuitFullscreen(normal.mUrl);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
    }

    private void takeState(GSYVideoPlayer other) {
        mUrl = other.mUrl;
        mTitle = other.mTitle;
        mSeekOnStart = other.mSeekOnStart;
        mCurrentPosition = other.mCurrentPosition;
        mVideoAllCallBack = other.mVideoAllCallBack;
        mLockClickListener = other.mLockClickListener;
        setStateAndUi(other.mCurrentState);
    }

    /** Turning the device: landscape opens the fullscreen window, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        // orientationUtils is not used here, unlike the library. hideActionBar and hideStatusBar
        // only reach startWindowFullscreen, which ignores them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mFullPlayer == null) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mFullPlayer != null) {
            mFullPlayer.quitFullscreen();
        }
    }
}
