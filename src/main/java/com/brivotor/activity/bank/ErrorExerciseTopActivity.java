/*
 * Shows a topic's wrong-answer questions as swipeable pages and checks each answer when that
 * page's commit button is tapped. init reads the topic id, name and type from stored data,
 * requests the question list and an ad list, and starts a one-second counter that is shown as
 * mm:ss. When the list arrives, onSuccess builds one view per question and hands them to
 * ViewPagerAdapter. Its instantiateItem fills each page by question type and wires the option taps
 * and the commit button. Every page writes to the same activity-level choice fields, so the
 * page-change listener and each commit clear them. A commit reveals the correct answer and
 * explanation, then posts the choice to ConstruAnswer/v1/.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ExamTopicBean;
import com.brivotor.net.bean.TopicCommitBean;
import com.brivotor.net.param.ErrorDaParam;
import com.brivotor.net.param.TopicCommitParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Post, ToastInfo, kingData, SUCCESS, mRootView and the other helpers used unqualified here are
 * inherited, because none is declared in this class. Every server reply comes back through
 * onSuccess, keyed by the path string that was passed to Post.
 */
public class ErrorExerciseTopActivity extends BaseActivity {
    /**
     * Elapsed-time label, rewritten by the handler on each tick.
     */
    private TextView mTimeTv;
    /**
     * Left part of the progress label: the 1-based number of the page whose commit was last
     * tapped.
     */
    private TextView mCountTv;
    /**
     * Right part of the progress label, set once to "/" plus the count from the list reply.
     */
    private TextView mPageTv;
    private ViewPager mPagerVp;
    /**
     * One inflated item view per question, filled in list order, so index i is the view for
     * question i. The adapter holds this same list object.
     */
    private List<View> views = new ArrayList<>();
    private ViewPagerAdapter adapters;
    /**
     * Question-list reply. instantiateItem and the commit listeners index its list by page
     * position, so it must be set before the adapter exists.
     */
    private ExamTopicBean examTopicBean;
    /**
     * Most recent commit reply; only onSuccess reads it.
     */
    private TopicCommitBean topicCommitBean;
    /**
     * 1-based page number written on commit: a commit on page index 4 stores 5.
     */
    private int page_count;
    private String TAG = "top";
    private int[] img = {R.mipmap.a_nor, R.mipmap.b_nor, R.mipmap.c_nor,
            R.mipmap.d_nor, R.mipmap.e_nor, R.mipmap.f_nor};
    /**
     * Toggle state for multiple-choice options A to F. Each tap on an icon flips its flag and sets
     * or clears the matching answerN.
     */
    private boolean one = false;
    private boolean two = false;
    private boolean three = false;
    private boolean four = false;
    private boolean five = false;
    private boolean six = false;
    private boolean o_a = false;
    private boolean o_b = false;
    private boolean o_c = false;
    private boolean o_d = false;
    private boolean t_a = false;
    private boolean t_b = false;
    private String da_type;
    /**
     * Topic id from TOPIC_ID. It is sent with the list request and as the last argument of every
     * commit.
     */
    private String id;
    /**
     * Value from ERROR_DA_TYPE, sent only with the list request.
     */
    private String type;
    /**
     * Seconds since the counter started, incremented once per handler tick.
     */
    private int time = 0;
    /**
     * Both values are derived from time on each tick and are not kept in step anywhere else.
     */
    private int second = 0, minute = 0;
    private String timeStr = "00:00";
    /**
     * Four display digits: minute tens, minute units, second tens, second units.
     */
    private int[] iTime = {0, 0, 0, 0};
    private FrameLayout mExpressContainer;//广告布局
    /**
     * Each message with what 1 advances time by one second and queues the next message a second
     * later. So the single message from startCounter keeps the clock running until stopCounter
     * removes the pending message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                time++;
                // time 754 gives second 34 and minute 12.
                second = time % 60;
                minute = time / 60;
                // From time 6000 minute is 100, so neither the label update nor the requeue runs.
                // The clock stops showing 99:59 and no further ticks occur.
                if (minute <= 99) {
                    // The four branches split on whether minute and second each have one or two
                    // digits. A one-digit value gets a leading 0 digit.
                    if (second < 10 && minute < 10) {
                        iTime[0] = 0;
                        iTime[1] = minute;
                        iTime[2] = 0;
                        iTime[3] = second;
                    } else if (second >= 10 && minute < 10) {
                        iTime[0] = 0;
                        iTime[1] = minute;
                        // Subtracting 48, the ASCII code of '0', turns a digit character into its
                        // value: second 34 gives 3 and 4.
                        iTime[2] = (second + "").charAt(0) - 48;
                        iTime[3] = (second + "").charAt(1) - 48;
                    } else if (second < 10 && minute >= 10) {
                        iTime[0] = (minute + "").charAt(0) - 48;
                        iTime[1] = (minute + "").charAt(1) - 48;
                        iTime[2] = 0;
                        iTime[3] = second;
                    } else if (second >= 10 && minute >= 10) {
                        iTime[0] = (minute + "").charAt(0) - 48;
                        iTime[1] = (minute + "").charAt(1) - 48;
                        iTime[2] = (second + "").charAt(0) - 48;
                        iTime[3] = (second + "").charAt(1) - 48;
                    }
                    // time 65 displays 01:05 and time 754 displays 12:34.
                    mTimeTv.setText("" + iTime[0] + iTime[1] + ":" + iTime[2] + iTime[3]);
                    // The requeue sits inside the minute check, which is why the chain ends after
                    // 99 minutes.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    /**
     * These hold the current choice. single is the single-choice letter, more is the joined
     * multiple-choice letters, and dan is the two-option letter. An empty string means nothing is
     * chosen.
     */
    private String single = "";
    private String more = "";
    private String dan = "";
    /**
     * answer1 to answer6 hold "A" to "F" while the matching multiple-choice toggle is on, and ""
     * otherwise. The commit joins the non-empty ones in that fixed order.
     */
    private String answer1 = "";
    private String answer2 = "";
    private String answer3 = "";
    private String answer4 = "";
    private String answer5 = "";
    private String answer6 = "";

    @Override
    protected void initTitleBar(RelativeLayout mTitleRl, TextView typeTv, ImageView showImg, TextView titleTv, ImageView backImg, TextView rightTv) {
        super.initTitleBar(mTitleRl, typeTv, showImg, titleTv, backImg, rightTv);
        mTitleRl.setBackgroundResource(R.mipmap.title_bg);
        showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Post("ConstruAnswer/v1/", new TopicCommitParam("",
                        "", "", "", "1", id), TopicCommitBean.class);
                animFinsh();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        NoSlide();
        id = kingData.getData("TOPIC_ID", "");
        initTitle(kingData.getData("TOPIC_NAME", ""));
        type = kingData.getData("ERROR_DA_TYPE", "");
        // The question list arrives later through onSuccess. The counter starts now, before any
        // page exists.
        Post("ErrorList/v2", new ErrorDaParam(id, type), ExamTopicBean.class);
        startCounter();
        // Looked up before the ad request is posted, because the ad/v2 reply may hide this
        // container.
        mExpressContainer = mRootView.findViewById(R.id.mExpressContainer);
        Post("ad/v2", new TypeParam("1", "2"), AdvertisingModel.class);
    }

    /**
     * Queues only the first tick; the handler queues each later one. Each extra call adds another
     * self-renewing chain, so two calls would advance time twice per second.
     */
    public void startCounter() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Passing null removes every pending message and callback of this handler, which ends the tick
     * chain.
     */
    public void stopCounter() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess(String from, Object result) {
        super.onSuccess(from, result);
        switch (from) {
            case "ErrorList/v2":
                this.examTopicBean = (ExamTopicBean) result;
                // The codes "104" and "105" get the same handling here as in the commit reply. Any
                // other non-success code only shows the server message.
                if (examTopicBean.getCode().equals(SUCCESS)) {
                    mPageTv.setText("/" + examTopicBean.getData().getCount());
                    // Views are inflated with a null parent, because instantiateItem adds them to
                    // the pager later. The page count equals the list size, not the count shown in
                    // mPageTv.
                    for (int i = 0; i < examTopicBean.getData().getList().size(); i++) {
                        View view = mActivity.getLayoutInflater().inflate(R.layout.item_layout_exam,
                                null);
                        views.add(view);
                    }
                    // The adapter keeps this list object, so the list must be filled before
                    // setAdapter.
                    adapters = new ViewPagerAdapter(views);
                    mPagerVp.setAdapter(adapters);
                    mPagerVp.setCurrentItem(0);
                    // Registered after the first item is set, so the initial page does not trigger
                    // a reset of the choice fields.
                    mPagerVp.setOnPageChangeListener(new MyOnPageChangeListener());
                } else if (examTopicBean.getCode().equals("104")) {
                    ToastInfo(examTopicBean.getMsg());
                    // Code 104 shows the message and opens LoginActivity; this screen stays in
                    // place.
                    startAnimActivity(LoginActivity.class);
                } else if (examTopicBean.getCode().equals("105")) {
                    // Code 105 shows a dialog that cannot be cancelled. Both buttons post
                    // LoginOut/v1 and dismiss, so a logout request follows whichever button is
                    // pressed.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(examTopicBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(examTopicBean.getMsg());
                }
                break;
            case "ad/v2":
                AdvertisingModel advertisingModel = (AdvertisingModel) result;
                // An empty ad list leaves the container as laid out.
                if (advertisingModel.getData().size() == 0) {
                } else {
                    for (int i = 0; i < advertisingModel.getData().size(); i++) {
                        // Hides the container if any entry with ad type 17 has mode "-1". Other
                        // entries, or the same type with another mode, leave it visible.
                        if (advertisingModel.getData().get(i).getAdTypeId() == 17) {
                            if (advertisingModel.getData().get(i).getAdMode().equals("-1")) {
                                mExpressContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case "ConstruAnswer/v1/":
                // Commit replies change nothing on success, because the page already showed its
                // result when commit was tapped.
                topicCommitBean = (TopicCommitBean) result;
                if (topicCommitBean.getCode().equals(SUCCESS)) {
                } else if (topicCommitBean.getCode().equals("104")) {
                    ToastInfo(topicCommitBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (topicCommitBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(topicCommitBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(topicCommitBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                // A successful logout blanks the stored TOKEN, PHONE, PASS, USER_INFO and U_UID
                // values and clears the chat preferences' account and token. A failure only shows
                // the server message.
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the counter here keeps ticks from updating mTimeTv after the activity is
        // destroyed.
        super.onDestroy();
        stopCounter();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_exercise_topic;
    }

    /**
     * A page change drops the choice made on the page left. The counter text changes only on a
     * commit tap.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // A choice belongs to the page it was made on.
            single = dan = more = answer1 = answer2 = answer3 = answer4 = answer5 = answer6 = "";
            // Only the fields are cleared. Icons on the page just left keep whatever selected or
            // marked images they had.
            one = two = three = four = five = six = false;
        }
    }

    /**
     * Serves the prebuilt views, one page per question. A page is bound again each time it is
     * instantiated, and each binding replaces the earlier click listeners.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public ViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mListViews.get(position);
            container.addView(view);
            TextView titleTv = view.findViewById(R.id.item_layout_title_tv),
                    typeTv = view.findViewById(R.id.item_layout_type_tv),
                    commitTv = view.findViewById(R.id.item_layout_commit_tv),
                    resultTv = view.findViewById(R.id.item_layout_result_tv),
                    answerTv = view.findViewById(R.id.item_layout_answer_tv),
                    aTv = view.findViewById(R.id.item_layout_a_tv),
                    bTv = view.findViewById(R.id.item_layout_b_tv),
                    cTv = view.findViewById(R.id.item_layout_c_tv),
                    dTv = view.findViewById(R.id.item_layout_d_tv),
                    eTv = view.findViewById(R.id.item_layout_e_tv),
                    fTv = view.findViewById(R.id.item_layout_f_tv),
                    aoTv = view.findViewById(R.id.item_layout_ao_tv),
                    boTv = view.findViewById(R.id.item_layout_bo_tv),
                    coTv = view.findViewById(R.id.item_layout_co_tv),
                    doTv = view.findViewById(R.id.item_layout_do_tv),
                    ahTv = view.findViewById(R.id.item_layout_ah_tv),
                    bhTv = view.findViewById(R.id.item_layout_bh_tv);
            LinearLayout answerLl = view.findViewById(R.id.item_layout_answer_ll),
                    oneLl = view.findViewById(R.id.item_layout_one_ll),
                    twoLl = view.findViewById(R.id.item_layout_two_ll),
                    thirdLl = view.findViewById(R.id.item_layout_third_ll);
            ImageView aIv = view.findViewById(R.id.item_layout_a_iv),
                    bIv = view.findViewById(R.id.item_layout_b_iv),
                    cIv = view.findViewById(R.id.item_layout_c_iv),
                    dIv = view.findViewById(R.id.item_layout_d_iv),
                    eIv = view.findViewById(R.id.item_layout_e_iv),
                    fIv = view.findViewById(R.id.item_layout_f_iv),
                    imgIv = view.findViewById(R.id.item_layout_img_iv),
                    aoIv = view.findViewById(R.id.item_layout_ao_iv),
                    boIv = view.findViewById(R.id.item_layout_bo_iv),
                    coIv = view.findViewById(R.id.item_layout_co_iv),
                    doIv = view.findViewById(R.id.item_layout_do_iv),
                    ahIv = view.findViewById(R.id.item_layout_ah_iv),
                    bhIv = view.findViewById(R.id.item_layout_bh_iv);
            // An empty litpic hides the image. Any other value is passed with imgIv to the
            // inherited Glide helper.
            if (!examTopicBean.getData().getList().get(position).getLitpic().equals("")) {
                imgIv.setVisibility(View.VISIBLE);
                Glide(examTopicBean.getData().getList().get(position).getLitpic(), imgIv);
            } else {
                imgIv.setVisibility(View.GONE);
            }
            // Type codes: "1" uses four exclusive options in twoLl, "2" uses up to six toggled
            // options in oneLl, "3" uses two exclusive options in thirdLl, and "4" shows no option
            // row. Any other code leaves the rows as laid out, and its commit tap does nothing.
            switch (examTopicBean.getData().getList().get(position).getType()) {
                case "1":
                    typeTv.setText("(单选题）");
                    oneLl.setVisibility(View.GONE);
                    twoLl.setVisibility(View.VISIBLE);
                    thirdLl.setVisibility(View.GONE);
                    aoTv.setText(examTopicBean.getData().getList().get(position).getOption1());
                    boTv.setText(examTopicBean.getData().getList().get(position).getOption2());
                    coTv.setText(examTopicBean.getData().getList().get(position).getOption3());
                    doTv.setText(examTopicBean.getData().getList().get(position).getOption4());
                    // The four taps on a single-choice page are exclusive. Each tap resets the
                    // other three icons and overwrites single with one letter.
                    aoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aoIv.setImageResource(R.mipmap.a_sel);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_nor);
                            single = "A";
                        }
                    });
                    boIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_sel);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_nor);
                            single = "B";
                        }
                    });
                    coIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_sel);
                            doIv.setImageResource(R.mipmap.d_nor);
                            single = "C";
                        }
                    });
                    doIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_sel);
                            single = "D";
                        }
                    });
                    break;
                case "2":
                    typeTv.setText("(多选题）");
                    oneLl.setVisibility(View.VISIBLE);
                    twoLl.setVisibility(View.GONE);
                    thirdLl.setVisibility(View.GONE);
                    aTv.setText(examTopicBean.getData().getList().get(position).getOption1());
                    bTv.setText(examTopicBean.getData().getList().get(position).getOption2());
                    cTv.setText(examTopicBean.getData().getList().get(position).getOption3());
                    dTv.setText(examTopicBean.getData().getList().get(position).getOption4());
                    // Options five and six appear only when their text is non-empty. A hidden icon
                    // receives no taps, so answer5 and answer6 stay "" for four-option questions.
                    if (examTopicBean.getData().getList().get(position).getOption5().equals("")) {
                        eTv.setVisibility(View.GONE);
                        eIv.setVisibility(View.GONE);
                    } else {
                        eTv.setVisibility(View.VISIBLE);
                        eIv.setVisibility(View.VISIBLE);
                        eTv.setText(examTopicBean.getData().getList().get(position).getOption5());
                    }
                    if (examTopicBean.getData().getList().get(position).getOption6().equals("")) {
                        fTv.setVisibility(View.GONE);
                        fIv.setVisibility(View.GONE);
                    } else {
                        fTv.setVisibility(View.VISIBLE);
                        fIv.setVisibility(View.VISIBLE);
                        fTv.setText(examTopicBean.getData().getList().get(position).getOption6());
                    }
                    // First tap selects the icon and records its letter; a second tap clears it.
                    // Taps on different icons combine into one multiple answer.
                    aIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!one) {
                                aIv.setImageResource(R.mipmap.a_sel);
                                one = true;
                                answer1 = "A";
                            } else {
                                aIv.setImageResource(R.mipmap.a_nor);
                                one = false;
                                answer1 = "";
                            }
                        }
                    });
                    bIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!two) {
                                bIv.setImageResource(R.mipmap.b_sel);
                                two = true;
                                answer2 = "B";
                            } else {
                                bIv.setImageResource(R.mipmap.b_nor);
                                two = false;
                                answer2 = "";
                            }
                        }
                    });
                    cIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!three) {
                                cIv.setImageResource(R.mipmap.c_sel);
                                three = true;
                                answer3 = "C";
                            } else {
                                cIv.setImageResource(R.mipmap.c_nor);
                                three = false;
                                answer3 = "";
                            }
                        }
                    });
                    dIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!four) {
                                dIv.setImageResource(R.mipmap.d_sel);
                                four = true;
                                answer4 = "D";
                            } else {
                                dIv.setImageResource(R.mipmap.d_nor);
                                four = false;
                                answer4 = "";
                            }
                        }
                    });
                    eIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!five) {
                                eIv.setImageResource(R.mipmap.e_sel);
                                five = true;
                                answer5 = "E";
                            } else {
                                eIv.setImageResource(R.mipmap.e_nor);
                                five = false;
                                answer5 = "";
                            }
                        }
                    });
                    fIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!six) {
                                fIv.setImageResource(R.mipmap.f_sel);
                                six = true;
                                answer6 = "F";
                            } else {
                                fIv.setImageResource(R.mipmap.f_nor);
                                six = false;
                                answer6 = "";
                            }
                        }
                    });
                    break;
                case "3":
                    // Two exclusive options: each tap resets the other icon and overwrites dan
                    // with its letter.
                    typeTv.setText("(判断）");
                    oneLl.setVisibility(View.GONE);
                    twoLl.setVisibility(View.GONE);
                    thirdLl.setVisibility(View.VISIBLE);
                    ahTv.setText(examTopicBean.getData().getList().get(position).getOption1());
                    bhTv.setText(examTopicBean.getData().getList().get(position).getOption2());
                    ahIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ahIv.setImageResource(R.mipmap.a_sel);
                            bhIv.setImageResource(R.mipmap.b_nor);
                            dan = "A";
                        }
                    });
                    bhIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ahIv.setImageResource(R.mipmap.a_nor);
                            bhIv.setImageResource(R.mipmap.b_sel);
                            dan = "B";
                        }
                    });
                    break;
                case "4":
                    // No options; the commit tap alone reveals the answer and explanation.
                    typeTv.setText("(解析）");
                    oneLl.setVisibility(View.GONE);
                    twoLl.setVisibility(View.GONE);
                    thirdLl.setVisibility(View.GONE);
                    break;
            }
            titleTv.setText(examTopicBean.getData().getList().get(position).getTitle());
            // Reads the shared choice fields, so it sees the last taps made since the previous
            // page change or commit. It re-reads the type so the branch always matches the row
            // shown.
            commitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (examTopicBean.getData().getList().get(position).getType()) {
                        case "1":
                            // With nothing chosen it only shows a toast, and the page stays open
                            // for another try.
                            if (!single.equals("")) {
                                resultTv.setVisibility(View.VISIBLE);
                                answerLl.setVisibility(View.VISIBLE);
                                // Page index 4 shows 5. This label moves only on commit, not on
                                // swipe.
                                page_count = mPagerVp.getCurrentItem() + 1;
                                mCountTv.setText(page_count + "");
                                // Commit is hidden after a real submit. No type-1 path shows it
                                // again, so a page can be submitted once.
                                commitTv.setVisibility(View.GONE);
                                resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer());
                                answerTv.setText(examTopicBean.getData().getList().get(position).getAnswerdesc());
                                // Only the chosen icon shows the result: its _y image if the
                                // letter equals getAnswer, its _n image otherwise. The other three
                                // return to _nor. For example, choice B with answer C marks B
                                // wrong and leaves C plain; the correct letter appears only in
                                // resultTv.
                                switch (single) {
                                    case "A":
                                        if (examTopicBean.getData().getList().get(position).getAnswer().equals(single)) {
                                            aoIv.setImageResource(R.mipmap.a_y);
                                            boIv.setImageResource(R.mipmap.b_nor);
                                            coIv.setImageResource(R.mipmap.c_nor);
                                            doIv.setImageResource(R.mipmap.d_nor);
                                        } else {
                                            aoIv.setImageResource(R.mipmap.a_n);
                                            boIv.setImageResource(R.mipmap.b_nor);
                                            coIv.setImageResource(R.mipmap.c_nor);
                                            doIv.setImageResource(R.mipmap.d_nor);
                                        }
                                        break;
                                    case "B":
                                        if (examTopicBean.getData().getList().get(position).getAnswer().equals(single)) {
                                            aoIv.setImageResource(R.mipmap.a_nor);
                                            boIv.setImageResource(R.mipmap.b_y);
                                            coIv.setImageResource(R.mipmap.c_nor);
                                            doIv.setImageResource(R.mipmap.d_nor);
                                        } else {
                                            aoIv.setImageResource(R.mipmap.a_nor);
                                            boIv.setImageResource(R.mipmap.b_n);
                                            coIv.setImageResource(R.mipmap.c_nor);
                                            doIv.setImageResource(R.mipmap.d_nor);
                                        }
                                        break;
                                    case "C":
                                        if (examTopicBean.getData().getList().get(position).getAnswer().equals(single)) {
                                            aoIv.setImageResource(R.mipmap.a_nor);
                                            boIv.setImageResource(R.mipmap.b_nor);
                                            coIv.setImageResource(R.mipmap.c_y);
                                            doIv.setImageResource(R.mipmap.d_nor);
                                        } else {
                                            aoIv.setImageResource(R.mipmap.a_nor);
                                            boIv.setImageResource(R.mipmap.b_nor);
                                            coIv.setImageResource(R.mipmap.c_n);
                                            doIv.setImageResource(R.mipmap.d_nor);
                                        }
                                        break;
                                    case "D":
                                        if (examTopicBean.getData().getList().get(position).getAnswer().equals(single)) {
                                            aoIv.setImageResource(R.mipmap.a_nor);
                                            boIv.setImageResource(R.mipmap.b_nor);
                                            coIv.setImageResource(R.mipmap.c_nor);
                                            doIv.setImageResource(R.mipmap.d_y);
                                        } else {
                                            aoIv.setImageResource(R.mipmap.a_nor);
                                            boIv.setImageResource(R.mipmap.b_nor);
                                            coIv.setImageResource(R.mipmap.c_nor);
                                            doIv.setImageResource(R.mipmap.d_n);
                                        }
                                        break;
                                }
                                da_type = examTopicBean.getData().getList().get(position).getType();
                                // Sends the question id, the chosen letter, type "1" and the topic
                                // id. The reply returns through the ConstruAnswer/v1/ case of
                                // onSuccess.
                                Post("ConstruAnswer/v1/", new TopicCommitParam(examTopicBean.getData().getList().get(position).getId(),
                                        single, "1", "", "", id), TopicCommitBean.class);
                                // Cleared so a later single-choice commit needs a fresh tap.
                                single = "";
                            } else {
                                ToastInfo("请选择选项");
                            }
                            break;
                        case "2":
                            // The slots are gathered in A-to-F order, so the joined string is
                            // always ascending whatever order the icons were tapped in.
                            List<String> imgFail = new ArrayList<>();
                            imgFail.clear();
                            imgFail.add(answer1);
                            imgFail.add(answer2);
                            imgFail.add(answer3);
                            imgFail.add(answer4);
                            imgFail.add(answer5);
                            imgFail.add(answer6);
                            for (String s : imgFail) {
                                if (!s.equals("")) {
                                    // A and C chosen gives "A,C," at this point.
                                    more += s + ",";
                                }
                            }
                            if (!more.equals("")) {
                                // Drops the trailing comma, so "A,C," becomes "A,C". That whole
                                // string is compared with getAnswer, so a match needs the same
                                // letters in the same comma-joined form.
                                more = more.substring(0, more.length() - 1);
                                if (more.equals(examTopicBean.getData().getList().get(position).getAnswer())) {
                                    // Only chosen icons are recoloured. Unchosen icons keep their
                                    // image, so a correct option that was not picked gets no mark.
                                    if (!answer1.equals("")) {
                                        aIv.setImageResource(R.mipmap.a_y);
                                    }
                                    if (!answer2.equals("")) {
                                        bIv.setImageResource(R.mipmap.b_y);
                                    }
                                    if (!answer3.equals("")) {
                                        cIv.setImageResource(R.mipmap.c_y);
                                    }
                                    if (!answer4.equals("")) {
                                        dIv.setImageResource(R.mipmap.d_y);
                                    }
                                    if (!answer5.equals("")) {
                                        eIv.setImageResource(R.mipmap.e_y);
                                    }
                                    if (!answer6.equals("")) {
                                        fIv.setImageResource(R.mipmap.f_y);
                                    }
                                } else {
                                    // On any mismatch every chosen icon gets its _n image,
                                    // including chosen letters that are part of the answer.
                                    if (!answer1.equals("")) {
                                        aIv.setImageResource(R.mipmap.a_n);
                                    }
                                    if (!answer2.equals("")) {
                                        bIv.setImageResource(R.mipmap.b_n);
                                    }
                                    if (!answer3.equals("")) {
                                        cIv.setImageResource(R.mipmap.c_n);
                                    }
                                    if (!answer4.equals("")) {
                                        dIv.setImageResource(R.mipmap.d_n);
                                    }
                                    if (!answer5.equals("")) {
                                        eIv.setImageResource(R.mipmap.e_n);
                                    }
                                    if (!answer6.equals("")) {
                                        fIv.setImageResource(R.mipmap.f_n);
                                    }
                                }
                            } else {
                                ToastInfo("请选择选项");
                            }
                            da_type = examTopicBean.getData().getList().get(position).getType();
                            // more still holds the joined letters here. An empty value means
                            // nothing was chosen, so the result rows stay hidden and commit stays
                            // available.
                            if (!more.equals("")) {
                                resultTv.setVisibility(View.VISIBLE);
                                answerLl.setVisibility(View.VISIBLE);
                                page_count = mPagerVp.getCurrentItem() + 1;
                                mCountTv.setText(page_count + "");
                                commitTv.setVisibility(View.GONE);
                                resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer());
                                answerTv.setText(examTopicBean.getData().getList().get(position).getAnswerdesc());
                                // Posts the comma-joined letters with type "2".
                                Post("ConstruAnswer/v1/", new TopicCommitParam(examTopicBean.getData().getList().get(position).getId(), more,
                                        "2", "", "", id), TopicCommitBean.class);
                            } else {
                                resultTv.setVisibility(View.GONE);
                                answerLl.setVisibility(View.GONE);
                                commitTv.setVisibility(View.VISIBLE);
                            }
                            // All six slots, their toggles and the joined string are cleared after
                            // every commit tap, whether or not anything was sent, so the next
                            // multiple-choice page starts empty.
                            answer1 = "";
                            answer2 = "";
                            answer3 = "";
                            answer4 = "";
                            answer5 = "";
                            answer6 = "";
                            more = "";
                            one = two = three = four = five = six = false;
                            break;
                        case "3":
                            // Same flow as single choice, using dan and two icons.
                            if (!dan.equals("")) {
                                resultTv.setVisibility(View.VISIBLE);
                                answerLl.setVisibility(View.VISIBLE);
                                page_count = mPagerVp.getCurrentItem() + 1;
                                mCountTv.setText(page_count + "");
                                commitTv.setVisibility(View.GONE);
                                resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer());
                                answerTv.setText(examTopicBean.getData().getList().get(position).getAnswerdesc());
                                // The chosen icon gets _y on a match with getAnswer and _n
                                // otherwise; the other icon returns to _nor.
                                switch (dan) {
                                    case "A":
                                        if (examTopicBean.getData().getList().get(position).getAnswer().equals(dan)) {
                                            ahIv.setImageResource(R.mipmap.a_y);
                                            bhIv.setImageResource(R.mipmap.b_nor);
                                        } else {
                                            ahIv.setImageResource(R.mipmap.a_n);
                                            bhIv.setImageResource(R.mipmap.b_nor);
                                        }
                                        break;
                                    case "B":
                                        if (examTopicBean.getData().getList().get(position).getAnswer().equals(dan)) {
                                            ahIv.setImageResource(R.mipmap.a_nor);
                                            bhIv.setImageResource(R.mipmap.b_y);
                                        } else {
                                            ahIv.setImageResource(R.mipmap.a_nor);
                                            bhIv.setImageResource(R.mipmap.b_n);
                                        }
                                        break;
                                }
                                da_type = examTopicBean.getData().getList().get(position).getType();
                                // Posts the chosen letter with type "3".
                                Post("ConstruAnswer/v1/", new TopicCommitParam(examTopicBean.getData().getList().get(position).getId(),
                                        dan, "3", "", "", id), TopicCommitBean.class);
                                // Cleared so a later two-option commit needs a fresh tap.
                                dan = "";
                            } else {
                                ToastInfo("请选择选择选项");
                            }
                            break;
                        case "4":
                            // No choice is checked for this type. Every tap reveals the answer,
                            // hides commit and posts with type "4".
                            resultTv.setVisibility(View.VISIBLE);
                            answerLl.setVisibility(View.VISIBLE);
                            page_count = mPagerVp.getCurrentItem() + 1;
                            mCountTv.setText(page_count + "");
                            commitTv.setVisibility(View.GONE);
                            resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer());
                            answerTv.setText(examTopicBean.getData().getList().get(position).getAnswerdesc());
                            da_type = examTopicBean.getData().getList().get(position).getType();
                            Post("ConstruAnswer/v1/", new TopicCommitParam(examTopicBean.getData().getList().get(position).getId(),
                                    dan, "4", "", "", id), TopicCommitBean.class);
                            break;
                    }
                }
            });
            // Returns the view itself as the page key; isViewFromObject pairs it back by identity.
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            // One page per inflated view, which is one per question in the list reply.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the very view it added to the
            // container.
            return arg0 == arg1;
        }
    }
}
