/*
 * Plays a course video and keeps its watch progress in step with the server. init reads the course
 * id stored under DETAILS_ID and requests Again/getVideoInfo/. onSuccess then fills the header,
 * builds the player without starting it, and posts the episode list and introduction over EventBus
 * to the tab pages. A PlayEvent from the list rebuilds the player for the chosen episode and
 * starts it. A 2-second Handler loop posts the playing position to Again/setPlaySpeed/, and each
 * reply is rounded and broadcast as a SpeedTimeEvent keyed by videoID.
 */
package com.brivotor.activity.course;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.brivotor.R;
import com.brivotor.adapter.VideoInfoPageAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.event.IntroductionEvent;
import com.brivotor.event.ListDataEvent;
import com.brivotor.event.PlayEvent;
import com.brivotor.event.SpeedTimeEvent;
import com.brivotor.net.bean.KeepTimeBean;
import com.brivotor.net.bean.VideoDetailTestBean;
import com.brivotor.net.param.VideoInfoParam;
import com.brivotor.net.param.VideoSpeedInfoParam;
import com.brivotor.utils.LandLayoutVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class CourseDetailActivity extends BaseActivity {
    private String TAG = "detail";
    private Boolean mState = false;

    private int i = 1;
    /**
     * Id of the video now in the player; set from the getVideoInfo reply or a PlayEvent, and read
     * by the upload loop and by the setPlaySpeed reply.
     */
    private String videoID;
    private String id;
    private String introduce;
    private Runnable myTimerRun;
    private ImageView mBackIv;
    private TextView mTitle;
    private TextView mCourseNumber;
    private TextView mStudyNumber;
    private VideoDetailTestBean.DataBean.ListBean mListData;
    private String videoUrl;
    private String videoCover;
    //----------------视频播放所需数据--------------------
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    //----------------视频播放--------------------------
    private OrientationUtils orientationUtils;
    LandLayoutVideo detailPlayer;
    RelativeLayout rl_video_Container;
    //----------------viewPager--------------------------
    ViewPager mVp;
    TabLayout mTab;
    //----------------viewPager--------------------------
    String[] titles = {"课程介绍", "听课列表"};

    /**
     * Becomes true in onPrepared; it gates the release in onDestroy and the rotation handling in
     * onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * Follows onPause and onResume so that configuration changes are not forwarded to a paused
     * player.
     */
    private boolean isPause;
    //-----------------------定时器--------------------------
    Handler TimerHandler = new Handler();

    @Override
    protected int loadLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void init() {
        super.init();
        // Registers for PlayEvent here; onDestroy unregisters.
        EventBus.getDefault().register(this);
        rl_video_Container = findViewById(R.id.rl_video_Container);
        detailPlayer = findViewById(R.id.detail_player);
        initTab();
        event();
        // The loop starts at once, but it only uploads after a video is playing and videoID is
        // known.
        timer();
        // Written by the course list's item click; falls back to "1" when nothing was stored.
        id = (String) kingData.getData("DETAILS_ID", "1");
        Post("Again/getVideoInfo/", new VideoInfoParam(id), VideoDetailTestBean.class);

    }


    /**
     * Responses are routed by the request path used as the tag. setPlaySpeed arrives as a
     * KeepTimeBean and getVideoInfo as a VideoDetailTestBean.
     */
    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
//            上传播放进度
            case "Again/setPlaySpeed/":
                // The server's speed_per is rounded to two decimals by convert before it reaches
                // the list, e.g. 0.4567 becomes 0.46.
                KeepTimeBean mKeepTimeBean = (KeepTimeBean) data;
                if (mKeepTimeBean.getCode().equals(SUCCESS)) {
                    if (mKeepTimeBean.getData() != null & !videoID.isEmpty()) {
                        EventBus.getDefault().post(new SpeedTimeEvent(convert(mKeepTimeBean.getData().getSpeed_per()), videoID));
                    }
                }
                break;
//            请求视频播放列表
            case "Again/getVideoInfo/":
                VideoDetailTestBean mClass = (VideoDetailTestBean) data;
                if (mClass == null) {
                    return;
                }
                if (mClass.getCode().equals(SUCCESS) && mClass.getData() != null) {
                    // The upload loop cannot send progress for this video until videoID is set
                    // here.
                    videoID = mClass.getData().getPlay().getId();
                    introduce = mClass.getData().getInfo();
                    mTitle.setText(mClass.getData().getTitle());
                    videoUrl = mClass.getData().getPlay().getUrl();
                    videoCover = mClass.getData().getPlay().getCover();
                    mCourseNumber.setText("已开" + mClass.getData().getOpen_num() + "课" + " | " + "共" + mClass.getData().getCourse_num() + "课");
                    mStudyNumber.setText(mClass.getData().getStudy_num() + "次学习");
                    // Passing false builds the player at the saved position without starting it,
                    // so playback waits for the user.
                    initPlayer(mClass.getData().getPlay().getUrl(), mClass.getData().getPlay().getSpeed_time(), mClass.getData().getPlay().getCover(), false);
                    // The list page replaces its items with these episodes; the introduction event
                    // carries the info text for the other page.
                    EventBus.getDefault().post(new ListDataEvent(mClass.getData().getList()));
                    EventBus.getDefault().post(new IntroductionEvent(mClass.getData().getInfo()));
                }
                break;
        }
    }

    private void event() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initTab() {
        VideoInfoPageAdapter mAdapter = new VideoInfoPageAdapter(getSupportFragmentManager(), titles);
        mVp.setAdapter(mAdapter);
        // With two pages, a limit of 2 keeps both pages' views alive while the other tab is
        // selected.
        mVp.setOffscreenPageLimit(2);
        mTab.setupWithViewPager(mVp);
        // Opens on the second tab, the episode list.
        mVp.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventData(PlayEvent event) {
        if (event.data != null) {
            mListData = event.data;
            videoID = event.data.getId();
            videoCover = event.data.getCover();
            videoUrl = event.data.getUrl();
            mState = false;
            initPlayer(event.data.getUrl(), event.data.getSpeed_time(), event.data.getCover(), true);
        }
    }


    @Override
    protected void onPause() {
        // Pauses whichever player is showing: the fullscreen one if it exists, otherwise the
        // embedded one.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    /**
     * Fullscreen mode runs in a separate player instance, so lifecycle calls must go to that
     * instance while it exists.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    @Override
    public void onBackPressed() {
        // Returns the screen to portrait first; if the player was fullscreen, backFromWindowFull
        // leaves fullscreen and the press is consumed without finishing.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the embedded player for one video. speedTime is in seconds and becomes the start
     * seek in milliseconds, e.g. 90 gives 90000 ms. state true starts playback at once, and false
     * leaves the player waiting.
     */
    private void initPlayer(String url, int speedTime, String cover, boolean state) {
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//设置播放引擎
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(cover).into(imageView);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        // The previous video and orientation listener are released before the new builder is
        // applied, so switching episodes does not leave the old stream or sensor listener running.
        detailPlayer.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation stays off until onPrepared, so the screen cannot turn before the video is
        // ready.
        orientationUtils.setEnable(false);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setSeekOnStart(speedTime * 1000)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Enables sensor rotation only if the player is set to follow the system
                        // rotation setting.
                        orientationUtils.setEnable(detailPlayer.isRotateWithSystem());
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                });
        gsyVideoOptionBuilder.build(detailPlayer);
        if (state) {
            detailPlayer.startPlayLogic();
        }
        //设置全屏按钮功能
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("11111", detailPlayer.getCurrentPositionWhenPlaying() + "------------" + detailPlayer.getDuration());
                // Rotates to landscape, then opens the fullscreen player with the action bar and
                // status bar hidden.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(CourseDetailActivity.this, true, true);
            }
        });

        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    //-----------------------计时器提交播放时间--------------------------

    private void timer() {
        // Runs every 2000 ms from init until onDestroy. It uploads only while the shared player is
        // playing and videoID is non-empty, and it sends the position in whole seconds, e.g. 65432
        // ms becomes 65.
        myTimerRun = new Runnable() {
            @Override
            public void run() {
                if (detailPlayer.getCurrentPlayer() != null & GSYVideoManager.instance().isPlaying() && videoID != null && !videoID.isEmpty()) {
                    Log.e("开始上传播放进度总", "进度为" + detailPlayer.getDuration());
                    Post("Again/setPlaySpeed/", new VideoSpeedInfoParam(videoID, detailPlayer.getCurrentPositionWhenPlaying() / 1000), KeepTimeBean.class);
                    Log.e("开始上传播放进度", "进度为" + detailPlayer.getCurrentPositionWhenPlaying());
                }
                // Reposted on every run, including runs that upload nothing, so the loop never
                // stops by itself.
                TimerHandler.postDelayed(this, 2000);
            }
        };
        TimerHandler.postDelayed(myTimerRun, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (TimerHandler != null) {
            // Stops the upload loop so that it does not keep posting after the activity is gone.
            TimerHandler.removeCallbacks(myTimerRun);
        }

        // The player is released only if a video reached the prepared state.
        if (isPlay) {
            getCurPlay().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards rotation to the player only after a video has prepared and while the activity
        // is in the foreground.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Rounds to two decimals: 0.4567 times 100 is 45.67, Math.round gives 46, and 46 / 100.0 gives
     * 0.46.
     */
    static double convert(double value) {
        long l1 = Math.round(value * 100); //四舍五入
        double ret = l1 / 100.0; //注意：使用 100.0 而不是 100
        return ret;

    }
}
