/*
 * Loads an exercise question set from an endpoint chosen by the "type" and "state" intent extras
 * and shows it as one ExamPageFragment inside a ViewPager. When leaving the screen, it either
 * closes directly or shows one of two summary dialogs. That choice depends on three fields:
 * mAnswers_num, mAccuracy and isEnd. They are filled either from the answer-record response or
 * from CommitAnswerBeanDetailEvent posts on EventBus. In state 3, hasState records that such an
 * event arrived. The bus registration made in init is undone in onDestroy.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivotor.R;
import com.brivotor.activity.event.CommitAnswerBeanDetailEvent;
import com.brivotor.base.BaseActivity;
import com.brivotor.dialog.CustomExerciseAppDialog;
import com.brivotor.dialog.CustomExitAppDialog;
import com.brivotor.fragment.exam.ExamPageFragment;
import com.brivotor.fragment.exam.ExamPagerAdapter;
import com.brivotor.net.bean.ErrorRecordDetailBean;
import com.brivotor.net.bean.ExamDetailDataBean;
import com.brivotor.net.bean.ExamDetailParm;
import com.brivotor.net.bean.ExamTopicBean;
import com.brivotor.net.param.AgencyParam;
import com.brivotor.net.param.EightBlankParam;
import com.brivotor.net.param.ErrorRecordDetailParm;
import com.brivotor.net.param.ExerciseDoRecordDetailParm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseTopicNormalActivity extends BaseActivity {


    /**
     * Log tag for the request and response traces below.
     */
    private String TAG = "top";
    private ImageView currentJudgeImg;
    private int currentJudgePosition;

    @Override
    protected int loadLayout() {
        return R.layout.activity_exercise_topic;
    }

    private FrameLayout mExpressContainer;


    private TextView commitBtn;
    private int examType = 1;
    private int currentPosition = 1;
    private ViewPager mPagerVp;
    private ImageView currentImage;
    private ExamDetailDataBean examTopicBean;

    private TextView mTimeTv;
    private TextView mPageTv;
    private TextView mCountTv;


    private String read_type;
    private List<View> views = new ArrayList<View>();
    private TextView mTextShow;
    /**
     * Question-set id from the "id" extra; every request below passes it into its parameter
     * object.
     */
    private String id;
    /**
     * From the "state" extra, defaulting to 0: for type "1", the value 1 selects the full ordered
     * list, and the value 3 changes what both back handlers and the commit event do.
     */
    private int state;
    public TextView titleRight;
    /**
     * Completion flag as described at the event handler: 1 means done. It is set from the
     * answer-record response or from a commit event.
     */
    private int isEnd;
    private int is_answer;
    /**
     * Answered count as text. While null or empty, both back handlers close without any dialog.
     */
    private String mAnswers_num;
    /**
     * Accuracy as a whole number; the dialogs show it with "%" appended, so 80 becomes "80%".
     */
    private int mAccuracy;
    int page = 0;
    boolean isShow = false;

    @Override
    protected void  initTitleBar(RelativeLayout titleBar, TextView backBtn, ImageView backImg, TextView headerTitleTxt, ImageView headerRightImg, TextView headerRightTxt) {
        super.initTitleBar(titleBar, backBtn, backImg, headerTitleTxt, headerRightImg, headerRightTxt);
        titleBar.setBackgroundResource(R.mipmap.title_bg);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like onBackPressed, this title-bar back requires hasState only in state 3. So
                // there, with answers recorded but no commit event yet, it closes without any dialog.
                if (mAnswers_num != null && !mAnswers_num.isEmpty() && (hasState || state != 3)){
                    // State 3: a finished set closes at once. Otherwise the summary dialog opens
                    // with is_notice false, so confirming it also closes the screen.
                    if (state == 3){
                        if (isEnd == 1) {
                            animFinsh();
                        } else {
                            showDialog(mAnswers_num, mAccuracy, isEnd,false);
                        }

                    }else {
                        // Outside state 3, the exit dialog is always shown with is_end 0, so its
                        // default tip is used and confirming finishes the activity.
                        exitApp(0);
                    }
                }else {
                    animFinsh();
                }

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        NoSlide();
        // Registered before any request is sent and unregistered in onDestroy; commit events reach
        // eventBus only in between.
        EventBus.getDefault().register(this);
        titleRight = mRootView.findViewById(R.id.com_title_right_tv);
        mPagerVp = mRootView.findViewById(R.id.ay_top_pager_vp);
        id = getIntent().getStringExtra("id");
        initTitle(getIntent().getStringExtra("title"));

        // Picks the endpoint below; a type matching no case sends no request.
        read_type = getIntent().getStringExtra("type");
        state = getIntent().getIntExtra("state", 0);
        switch (read_type) {
            case "1":
                showLoadingDialog("加载中");
                // State 1 asks for the whole ordered list; any other state, including 3, asks for
                // the mock-exam list.
                if (state == 1) {
                    Post("Topic/getTopicAllList", new ExamDetailParm(getUserInfo().getId(), id), ExamDetailDataBean.class);
                    Log.e(TAG, "请求顺序答题数据");
                } else {
                    Log.e(TAG, "请求模拟考试答题数据");
                    Post("Topic/getTopicList", new ExamDetailParm(getUserInfo().getId(), id), ExamDetailDataBean.class);
                }


                break;
            case "2":
                showLoadingDialog("加载中");
                Post("ConstruSub/v2/", new AgencyParam(id), ExamTopicBean.class);
                break;
            // Types "3" and "4" post to the same endpoint and, unlike types 1, 2, 7 and 8, show no
            // loading dialog.
            case "3":
                Post("EngineerSub/v2/", new AgencyParam(id), ExamTopicBean.class);
                break;
            case "4":
                Post("EngineerSub/v2/", new AgencyParam(id), ExamTopicBean.class);
                break;
            case "5":
                // Sends the id together with a fixed second value.
                Post("EightmemSub/v2/", new EightBlankParam(id, "340000"), ExamTopicBean.class);
                break;
            case "6":
                Post("TechnoSub/v2/", new AgencyParam(id), ExamTopicBean.class);
                break;
            case "7":

                showLoadingDialog("加载中");
                // Wrong-answer list for this user and set, with a constant third argument of 1.
                Post("Topic/wrongTopicList", new ErrorRecordDetailParm(getUserInfo().getId(), id, 1), ErrorRecordDetailBean.class);

                break;
            case "8":

                showLoadingDialog("加载中");
                // Answer-record detail; its response is the only one that sets the summary fields
                // in onSuccess.
                Post("Topic/answerTopicInfo", new ExerciseDoRecordDetailParm(getUserInfo().getId(), id), ExamDetailDataBean.class);

                break;
        }
        mExpressContainer = mRootView.findViewById(R.id.mExpressContainer);
        titleRight.setText("纠错");
        titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String url, Object data) {
        super.onSuccess(url, data);
        switch (url) {
            case "Topic/getTopicAllList":
                Log.e(TAG, "获得顺序答题数据");
                 examTopicBean = (ExamDetailDataBean) data;
                // Emptied on every handled response.
                views.clear();
                if (examTopicBean.getCode().equals(SUCCESS)) {
                    // The whole question set goes into a single fragment through the "data"
                    // argument, so the pager has exactly one page.
                    List<ExamPageFragment> mFragmentList = new ArrayList<>();
                    ExamPageFragment fragment = new ExamPageFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", examTopicBean);
                    fragment.setArguments(mBundle);
                    mFragmentList.add(fragment);

                    ExamPagerAdapter mPagerAdapter = new ExamPagerAdapter(this, mFragmentList, getSupportFragmentManager());
                    mPagerVp.setAdapter(mPagerAdapter);
                    mPagerVp.setCurrentItem(0);
                    // The list size is 1 here, so the pager keeps one offscreen page.
                    mPagerVp.setOffscreenPageLimit(mFragmentList.size());
                } else {
                    // On any code other than SUCCESS, the pager is hidden and the text view shown
                    // instead.
                    mTextShow.setVisibility(View.VISIBLE);
                    mPagerVp.setVisibility(View.GONE);
                }
                // Runs in both branches, so the loading dialog from init is always closed once
                // this response arrives.
                dissLoadingDialog();
                break;
            case "Topic/getTopicList":
                Log.e(TAG, "获得模拟考试答题数据");
                examTopicBean = (ExamDetailDataBean) data;
                views.clear();
                if (examTopicBean.getCode().equals(SUCCESS)) {
                    List<ExamPageFragment> mFragmentList = new ArrayList<>();
                    ExamPageFragment fragment = new ExamPageFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", examTopicBean);
                    fragment.setArguments(mBundle);
                    mFragmentList.add(fragment);

                    ExamPagerAdapter mPagerAdapter = new ExamPagerAdapter(this, mFragmentList, getSupportFragmentManager());
                    mPagerVp.setAdapter(mPagerAdapter);
                    mPagerVp.setCurrentItem(0);
                    mPagerVp.setOffscreenPageLimit(mFragmentList.size());
                } else {
                    mTextShow.setVisibility(View.VISIBLE);
                    mPagerVp.setVisibility(View.GONE);
                }
                dissLoadingDialog();
                break;
            case "Topic/answerTopicInfo":
                examTopicBean = (ExamDetailDataBean) data;
                views.clear();
                if (examTopicBean.getCode().equals(SUCCESS)) {
                    List<ExamPageFragment> mFragmentList = new ArrayList<>();
                    ExamPageFragment fragment = new ExamPageFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", examTopicBean);
                    fragment.setArguments(mBundle);
                    mFragmentList.add(fragment);

                    ExamPagerAdapter mPagerAdapter = new ExamPagerAdapter(this, mFragmentList, getSupportFragmentManager());
                    mPagerVp.setAdapter(mPagerAdapter);
                    mPagerVp.setCurrentItem(0);
                    mPagerVp.setOffscreenPageLimit(mFragmentList.size());

                    // When the record says the set is finished, the dialog opens with is_notice
                    // true. Confirming then only dismisses it and the activity stays open.
                    isEnd = examTopicBean.getData().getIs_end();
                    if (examTopicBean.getData().getIs_end() == 1){
                        // getAccuracy must be an integer string such as "75"; otherwise parseInt
                        // throws NumberFormatException.
                        showDialog(String.valueOf(examTopicBean.getData().getComplete_num()), Integer.parseInt(examTopicBean.getData().getAccuracy()), examTopicBean.getData().getIs_end(), true);
                    }

                    // Stored after the dialog call so a later back press has a count and accuracy
                    // to show.
                    mAnswers_num = String.valueOf(examTopicBean.getData().getComplete_num());
                    mAccuracy = Integer.parseInt(examTopicBean.getData().getAccuracy());
                } else {
                    mTextShow.setVisibility(View.VISIBLE);
                    mPagerVp.setVisibility(View.GONE);
                }
                dissLoadingDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mAnswers_num != null && !mAnswers_num.isEmpty()){

            if (state == 3){
                if (!hasState){
                    animFinsh();
                    return;
                }
                if (isEnd == 1) {
                    animFinsh();
                } else {
                    showDialog(mAnswers_num, mAccuracy, isEnd,false);
                }

            }else {
                exitApp(0);
            }
        }else {
            animFinsh();
        }

    }

    /**
     * Set true by the first commit event in state 3, finished or not, and never reset in this
     * class.
     */
    private boolean hasState = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(CommitAnswerBeanDetailEvent event) {
        if (event == null || event.getCommitAnswerBean() == null || event.getCommitAnswerBean().getData() == null ){
            return;
        }
        /** isEnd 是否做完 0是未做完，1是做完*/
        mAnswers_num = event.getCommitAnswerBean().getData().getAnswers_num();
        mAccuracy = event.getCommitAnswerBean().getData().getAccuracy();
        isEnd = event.getCommitAnswerBean().getData().getIs_end();
        //is_end 等于1时弹出结果弹窗，为0则不弹
        if (event.getCommitAnswerBean().getData().getIs_end() == 1){
            // In state 3, a finished commit opens the summary dialog with is_notice false, so
            // confirming closes the screen. In other states, exitApp(1) uses the finished tip, and
            // confirming only dismisses.
            if (state == 3){
                if (!hasState){
                    hasState = true;
                }
                showDialog(event.getCommitAnswerBean().getData().getAnswers_num(), event.getCommitAnswerBean().getData().getAccuracy(), isEnd,false);
            }else {
                exitApp(event.getCommitAnswerBean().getData().getIs_end());
            }
        }else {
            // An unfinished commit in state 3 still marks hasState, so later back presses show the
            // summary dialog instead of closing silently.
            if (state == 3 && !hasState){
                hasState = true;
            }
        }

    }

    /**
     * 退出提示弹窗
     */

    private void exitApp(int is_end) {
        String tip = "题库宝典";
        if (is_end == 1){
            tip = "题目已答完";
        }
        CustomExitAppDialog customExitAppDialog = new CustomExitAppDialog(this, R.style.exitDialog,mAnswers_num,mAccuracy+"%",tip, new CustomExitAppDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (is_end == 1){
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    animFinsh();
                }

            }
        });
        customExitAppDialog.show();
    }

    /**退出弹窗*/
    private void showDialog(String answerNums, int r, int isEnd,boolean is_notice){

        String tip = "已答题数";
        if (isEnd == 1){
            tip = "题已答完";
        }
        CustomExerciseAppDialog customExerciseAppDialog = new CustomExerciseAppDialog(this, R.style.exitDialog,answerNums,r+"%",tip, new CustomExerciseAppDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (isEnd == 1 && is_notice){
                    dialog.dismiss();
                }else {
                    animFinsh();
                    dialog.dismiss();
                }

            }
        });
        customExerciseAppDialog.show();
    }


    /**
     * Pairs with the register call in init so the destroyed activity receives no further events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
