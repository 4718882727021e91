/*
 * Shows a user's wrong-answer questions as swipeable pages and lets them answer each one again.
 * init reads the intent extras and, for type "1", posts the wrongTopicList request. The list
 * branch of onSuccess inflates one item_layout_exam view per returned question, passes them to
 * ViewPagerAdapter, and wires the page counter and the 纠错 report dialog. The adapter fills each
 * page's text, image and option listeners; those listeners write the current choice into activity
 * fields that all pages share. A page's commit button posts that choice to wrongPushAnswer, and
 * the reply paints the chosen option icons right or wrong through handSingleExam, handMultipleExam
 * or handJudgeExam, while onPageSelected clears the shared choice so a selection never carries
 * over to another page.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.brivotor.R;
import com.brivotor.activity.home.ImgPreActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.dialog.ExamRightDialog;
import com.brivotor.net.bean.CommitErrorAnswerBean;
import com.brivotor.net.bean.ErrorRecordDetailBean;
import com.brivotor.net.bean.ErrorRecordDetailResponse;
import com.brivotor.net.bean.ExameRightBean;
import com.brivotor.net.bean.ExameRightBeanResult;
import com.brivotor.net.param.ErrorRecordDetailParm;
import com.brivotor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题练习详情
 */
public class ErrorRecordDetailActivity extends BaseActivity {
    private String TAG = "top";
    private TextView mPageTv;//页码
    private ViewPager mPagerVp;
    private TextView mTimeTv;
    /**
     * One inflated page per question, filled in onSuccess. Index i holds the page for
     * examTopicBean.getData().get(i), and the adapter relies on this by looking up both lists with
     * the same position.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Record id taken from the intent extra "id" and sent with the user id in the wrongTopicList
     * request.
     */
    private String id;
    private ViewPagerAdapter adapters;
    /**
     * Latest list response. Its data list supplies the page count, the text on every page, and the
     * question ids sent with answers and error reports.
     */
    private ErrorRecordDetailBean examTopicBean;
    /**
     * Each commit branch writes this just before posting. The wrongPushAnswer branch of onSuccess
     * reads it to choose which icon handler applies to the reply; 4 means there is nothing to
     * paint.
     */
    private int examType = 1;//题目类型 ：1代表单选 2代表多选 3代表判断 4代表问答
    /**
     * Slot of the last tapped single-choice option, 1 for A through 5 for E. handSingleExam turns
     * it into the matching _y or _n icon.
     */
    private int currentPosition = 1;//选项位置
    /**
     * Icon view of the last tapped single-choice option. handSingleExam repaints it and does
     * nothing while it is still null, that is, before any option has been tapped.
     */
    private ImageView currentImage;//图片
    /**
     * Shows the 1-based index of the page on which an answer was last submitted, for example "3"
     * after submitting on the third page.
     */
    private TextView mCountTv;

    //多选选项
    private ImageView mMultipleOne;
    /**
     * These icon references are set when the matching option is tapped, and again just before
     * handMultipleExam runs in the commit reply. That way they point at the page being graded
     * rather than at whichever page was bound last.
     */
    private ImageView mMultipleTwo;
    private ImageView mMultipleThree;
    private ImageView mMultipleFour;
    private ImageView mMultipleFIVE;
    private int[] img = new int[]{R.mipmap.a_nor, R.mipmap.b_nor, R.mipmap.c_nor, R.mipmap.d_nor, R.mipmap.e_nor, R.mipmap.f_nor};
    //多选
    private boolean one = false;
    /**
     * Toggle state for multiple-choice options A to F. Each tap flips one flag and sets or clears
     * the matching answerN letter, and onPageSelected and handMultipleExam reset them all to
     * false.
     */
    private boolean two = false;
    private boolean three = false;
    private boolean four = false;
    private boolean five = false;
    private boolean six = false;
    //单选
    private boolean o_a = false;
    private boolean o_b = false;
    private boolean o_c = false;
    private boolean o_d = false;
    //判断
    private boolean t_a = false;
    private boolean t_b = false;

    /**
     * Type and id of the question on the page most recently bound or submitted. Every bind and
     * commit overwrites them, and the pager also binds neighbouring pages, so they need not match
     * the visible page.
     */
    private String da_id = "";
    private String da_type = "";

    //单选答案
    private String single = "";
    //多选答案
    private String more = "";
    //判断
    private String dan = "";

    /**
     * Per-option letters for the multiple-choice page: answerN is "A" to "F" when that option is
     * ticked and "" otherwise. The commit branch joins the non-empty ones in slot order. No option
     * listener here ever sets answer6, so it stays empty.
     */
    private String answer1 = "";
    private String answer2 = "";
    private String answer3 = "";
    private String answer4 = "";
    private String answer5 = "";
    private String answer6 = "";

    /**
     * page_count holds the last value written to mCountTv.
     */
    private int page_count, mAccuracy;
    private String mAnswers_num;
    private long startTime = 0;
    private FrameLayout mExpressContainer;
    /**
     * Right-hand text of the title bar, relabelled 纠错 in init. It gets its click handler only
     * after the question list loads, because a report needs a current question id.
     */
    private TextView titleRight;
    /**
     * Icon and 1-to-5 slot of the last tapped true/false option. They are kept apart from the
     * single-choice pair, so handJudgeExam repaints a judge icon even if a single-choice option
     * was tapped more recently.
     */
    private ImageView currentJudgeImg;
    private int currentJudgePosition;

    /**
     * 练习类型
     */
    private String read_type;


    @Override
    protected void initTitleBar(RelativeLayout relativeLayout, TextView textView, ImageView imageView, TextView textView1, ImageView imageView1, TextView textView2) {
        super.initTitleBar(relativeLayout, textView, imageView, textView1, imageView1, textView2);
        relativeLayout.setBackgroundResource(R.mipmap.title_bg);
    }

    @Override
    protected int loadLayout() {
        // Layout used by the base activity for this screen's content.
        return R.layout.activity_exercise_error_detail;
    }

    @Override
    protected void init() {
        super.init();
        NoSlide();
        id = getIntent().getStringExtra("id");
        initTitle(getIntent().getStringExtra("title"));
        read_type = getIntent().getStringExtra("type");
        switch (read_type) {
            case "1":
                showLoadingDialog("加载中");
                // Requests the wrong-answer list for this user and record id. onSuccess handles
                // the reply under this same URL string.
                Post("Topic/wrongTopicList", new ErrorRecordDetailParm(getUserInfo().getId(), id, 1), ErrorRecordDetailBean.class);
                break;
        }
        mExpressContainer = mRootView.findViewById(R.id.mExpressContainer);
        titleRight = mRootView.findViewById(R.id.com_title_right_tv);
        // Turns the title bar's right text into the error-report button. It stays inert until
        // onSuccess attaches its click listener.
        titleRight.setText("纠错");
        titleRight.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(String requestUrl, Object o) {
        super.onSuccess(requestUrl, o);
        switch (requestUrl) {
            case "Topic/wrongTopicList"://  错题练习列表


                examTopicBean = ((ErrorRecordDetailBean) o);
                // Drops pages from any earlier load so that views stays index-aligned with the new
                // data list.
                views.clear();
                // With a non-success code no pages are built, but the loading dialog is still
                // dismissed below.
                if (examTopicBean.getCode().equals(SUCCESS)) {
                    for (int i = 0; i < examTopicBean.getData().size(); i++) {
                        // Each question gets its own View instance. Inflating with a null parent
                        // leaves attaching it to instantiateItem.
                        View view = mActivity.getLayoutInflater().inflate(R.layout.item_layout_exam, null);
                        views.add(view);
                    }

                    // The counter starts at 1 of N, for example "1/12" for twelve questions, and
                    // onPageSelected keeps it in step.
                    mPageTv.setText("1" + "/" + examTopicBean.getData().size());
                    // The adapter keeps a reference to this same list object rather than a
                    // separate list of its own.
                    adapters = new ViewPagerAdapter(views);
                    mPagerVp.setAdapter(adapters);
                    mPagerVp.setCurrentItem(0);


                    // Registered inside the success branch, so one listener is added per
                    // successful load.
                    mPagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // position is 0-based, so selecting the second page shows "2/N".
                            mPageTv.setText((position + 1) + "/" + examTopicBean.getData().size());
                            // A choice belongs to the page it was made on.
                            single = dan = more = answer1 = answer2 = answer3 = answer4 = answer5 = answer6 = "";
                            one = two = three = four = five = six = false;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // Opens the correction dialog. On confirm, the user's text is reported against
                    // the question that is visible at that moment.
                    titleRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExamRightDialog rightDialog = new ExamRightDialog(v.getContext(), R.style.exitDialog, new ExamRightDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm, String content) {
                                    if (confirm) {
                                        showLoadingDialog("提交中");
                                        // The question id is read at confirm time from
                                        // mPagerVp.getCurrentItem(), so it belongs to the page on
                                        // screen then. The reply goes to this callback, which only
                                        // toasts the outcome.
                                        CallServer.Post("topic/pushTopicError", new ExameRightBean(getUserInfo().getId(), examTopicBean.getData().get(mPagerVp.getCurrentItem()).getId(), content), ExameRightBeanResult.class, new xCallback() {
                                            @Override
                                            public void onStart(String requestUrl) {

                                            }

                                            @Override
                                            public void onSuccess(String requestUrl, Object o) {
                                                dissLoadingDialog();
                                                ExameRightBeanResult examRight = (ExameRightBeanResult) o;
                                                // A null result only dismisses the dialog. Otherwise
                                                // the server's message is shown as-is.
                                                if (examRight == null)
                                                    return;
                                                ToastUtil.show(v.getContext(), examRight.getMsg());
                                            }

                                            @Override
                                            public void onFinished(String requestUrl) {

                                            }

                                            @Override
                                            public void onError(String requestUrl) {
                                                // On failure the dialog is closed and a fixed
                                                // failure toast is shown; nothing is retried.
                                                dissLoadingDialog();
                                                ToastUtil.show(v.getContext(), "提交失败");

                                            }
                                        });
                                    }
                                }
                            });
                            // The dialog calls back into onClick above with the confirm flag and
                            // the typed content.
                            rightDialog.show();
                        }
                    });

                }
                // Runs for both success and non-success codes, so the dialog opened in init is
                // always closed once the list reply is handled.
                dissLoadingDialog();
                break;

            // Grades a submitted answer: is_answer 1 means correct, anything else means wrong.
            // examType picks single, multiple or judge icons; type 4 has no options and is left
            // alone.
            case "Topic/wrongPushAnswer"://错题答案推送

                ErrorRecordDetailResponse errorRecordDetailResponse = (ErrorRecordDetailResponse) o;

                // A non-success code only shows the server message and leaves the icons as they
                // were selected.
                if (errorRecordDetailResponse.getCode().equals(SUCCESS)) {
                    switch (examType) {
                        case 1://单选
                            if (errorRecordDetailResponse.getData().getIs_answer() == 1) {

                                handSingleExam(true);
                            } else {

                                handSingleExam(false);
                            }

                            break;


                        case 2://多选
                            if (errorRecordDetailResponse.getData().getIs_answer() == 1) {
                                handMultipleExam(true);
                            } else {
                                handMultipleExam(false);
                            }

                            break;
                        case 3://判断
                            if (errorRecordDetailResponse.getData().getIs_answer() == 1) {
                                handJudgeExam(true);
                            } else {
                                handJudgeExam(false);
                            }


                            break;
                        case 4:
                            break;
                    }
                } else {
                    ToastUtil.show(this, errorRecordDetailResponse.getMsg());
                }

                break;


        }
    }

    /**
     * Repaints the last tapped single-choice icon as right (_y) or wrong (_n) for its letter.
     * Example: the user tapped C, so currentPosition is 3 and currentImage is the C icon; isRight
     * false makes it c_n. A slot outside 1 to 5 leaves the icon unchanged.
     */
    private void handSingleExam(boolean isRight) {
        if (currentImage != null) {
            switch (currentPosition) {
                case 1:

                    if (isRight) {
                        currentImage.setImageResource(R.mipmap.a_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.a_n);
                    }

                    break;
                case 2:


                    if (isRight) {
                        currentImage.setImageResource(R.mipmap.b_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.b_n);
                    }
                    break;
                case 3:

                    if (isRight) {
                        currentImage.setImageResource(R.mipmap.c_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.c_n);
                    }

                    break;
                case 4:
                    if (isRight) {
                        currentImage.setImageResource(R.mipmap.d_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.d_n);
                    }
                    break;
                case 5:
                    if (isRight) {
                        currentImage.setImageResource(R.mipmap.e_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.e_n);
                    }
                    break;
            }
        }
    }

    /**
     * Same letter-to-icon mapping as handSingleExam, but driven by currentJudgeImg and
     * currentJudgePosition. Example: the user tapped B (slot 2) and isRight is true, so the B icon
     * becomes b_y. Does nothing before any judge option has been tapped.
     */
    private void handJudgeExam(boolean isRight) {
        if (currentJudgeImg != null) {
            switch (currentJudgePosition) {
                case 1:

                    if (isRight) {
                        currentJudgeImg.setImageResource(R.mipmap.a_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.a_n);
                    }

                    break;
                case 2:


                    if (isRight) {
                        currentJudgeImg.setImageResource(R.mipmap.b_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.b_n);
                    }
                    break;
                case 3:

                    if (isRight) {
                        currentJudgeImg.setImageResource(R.mipmap.c_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.c_n);
                    }

                    break;
                case 4:
                    if (isRight) {
                        currentJudgeImg.setImageResource(R.mipmap.d_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.d_n);
                    }
                    break;
                case 5:
                    if (isRight) {
                        currentJudgeImg.setImageResource(R.mipmap.e_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.e_n);
                    }
                    break;
            }
        }
    }

    /**
     * Gives every ticked option on the graded page the same verdict, because the reply carries one
     * is_answer flag for the whole answer. Example: answer1 "A" and answer3 "C" with isRight false
     * paint a_n and c_n and leave B, D and E as they were. Unticked options are skipped, so their
     * mMultiple* references may be null.
     */
    private void handMultipleExam(boolean isRight) {
        if (isRight) {
            if (!answer1.isEmpty())
                mMultipleOne.setImageResource(R.mipmap.a_y);
            if (!answer2.isEmpty())
                mMultipleTwo.setImageResource(R.mipmap.b_y);
            if (!answer3.isEmpty())
                mMultipleThree.setImageResource(R.mipmap.c_y);
            if (!answer4.isEmpty())
                mMultipleFour.setImageResource(R.mipmap.d_y);
            if (!answer5.isEmpty())
                mMultipleFIVE.setImageResource(R.mipmap.e_y);
        } else {

            if (!answer1.isEmpty())
                mMultipleOne.setImageResource(R.mipmap.a_n);
            if (!answer2.isEmpty())
                mMultipleTwo.setImageResource(R.mipmap.b_n);
            if (!answer3.isEmpty())
                mMultipleThree.setImageResource(R.mipmap.c_n);
            if (!answer4.isEmpty())
                mMultipleFour.setImageResource(R.mipmap.d_n);
            if (!answer5.isEmpty())
                mMultipleFIVE.setImageResource(R.mipmap.e_n);
        }

        // Clears the selection afterwards, so the next page starts with no ticks and a later
        // commit cannot resend these letters.
        answer1 = "";
        answer2 = "";
        answer3 = "";
        answer4 = "";
        answer5 = "";
        answer6 = "";
        one = two = three = four = five = six = false;
    }


    /**
     * Serves the pre-inflated question views by position. instantiateItem fills in text, image and
     * listeners each time the pager creates a page, so a recreated page gets fresh listeners on
     * the same View object, which keeps whatever icons it last showed.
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

            TextView item_layout_title_tv = view.findViewById(R.id.item_layout_title_tv);//标题

            TextView item_layout_type_tv = view.findViewById(R.id.item_layout_type_tv);//题目类型

            TextView item_layout_commit_tv = view.findViewById(R.id.item_layout_commit_tv);//提交

            TextView item_layout_result_tv = view.findViewById(R.id.item_layout_result_tv);//结果

            TextView item_layout_answer_tv = view.findViewById(R.id.item_layout_answer_tv);//解析结果

            LinearLayout item_layout_answer_ll = view.findViewById(R.id.item_layout_answer_ll);//解析结果布局

            ImageView item_layout_img_iv = view.findViewById(R.id.item_layout_img_iv);//题目图片

            LinearLayout item_layout_one_ll = view.findViewById(R.id.item_layout_one_ll);//多选题选项布局

            LinearLayout item_layout_two_ll = view.findViewById(R.id.item_layout_two_ll);

            LinearLayout item_layout_third_ll = view.findViewById(R.id.item_layout_third_ll);

            TextView item_layout_a_tv = view.findViewById(R.id.item_layout_a_tv);//多选内容说明
            ImageView item_layout_a_iv = view.findViewById(R.id.item_layout_a_iv);//多选选项
            ImageView item_layout_b_iv = view.findViewById(R.id.item_layout_b_iv);//多选选项
            TextView item_layout_b_tv = view.findViewById(R.id.item_layout_b_tv);//多选内容说明
            ImageView item_layout_c_iv = view.findViewById(R.id.item_layout_c_iv);//多选选项
            TextView item_layout_c_tv = view.findViewById(R.id.item_layout_c_tv);//多选内容说明
            ImageView item_layout_d_iv = view.findViewById(R.id.item_layout_d_iv);//多选选项
            TextView item_layout_d_tv = view.findViewById(R.id.item_layout_d_tv);//多选内容说明
            ImageView item_layout_e_iv = view.findViewById(R.id.item_layout_e_iv);//多选选项
            TextView item_layout_e_tv = view.findViewById(R.id.item_layout_e_tv);//多选内容说明

            ImageView item_layout_ao_iv = view.findViewById(R.id.item_layout_ao_iv);//单选选项
            TextView item_layout_ao_tv = view.findViewById(R.id.item_layout_ao_tv);//单选内容说明
            ImageView item_layout_bo_iv = view.findViewById(R.id.item_layout_bo_iv);//单选选项
            TextView item_layout_bo_tv = view.findViewById(R.id.item_layout_bo_tv);//单选内容说明
            ImageView item_layout_co_iv = view.findViewById(R.id.item_layout_co_iv);//单选选项
            TextView item_layout_co_tv = view.findViewById(R.id.item_layout_co_tv);//单选内容说明
            ImageView item_layout_do_iv = view.findViewById(R.id.item_layout_do_iv);//单选选项
            TextView item_layout_do_tv = view.findViewById(R.id.item_layout_do_tv);//单选内容说明
            ImageView item_layout_eo_iv = view.findViewById(R.id.item_layout_eo_iv);//单选选项
            TextView item_layout_eo_tv = view.findViewById(R.id.item_layout_eo_tv);//单选内容说明

            ImageView item_layout_ah_iv = view.findViewById(R.id.item_layout_ah_iv);//判断题涉及的选项
            TextView item_layout_ah_tv = view.findViewById(R.id.item_layout_ah_tv);//判断题内容说明
            ImageView item_layout_bh_iv = view.findViewById(R.id.item_layout_bh_iv);//判断题涉及选项
            TextView item_layout_bh_tv = view.findViewById(R.id.item_layout_bh_tv);//判断题内容说明
            ImageView item_layout_ch_iv = view.findViewById(R.id.item_layout_ch_iv);
            TextView item_layout_ch_tv = view.findViewById(R.id.item_layout_ch_tv);
            ImageView item_layout_dh_iv = view.findViewById(R.id.item_layout_dh_iv);
            TextView item_layout_dh_tv = view.findViewById(R.id.item_layout_dh_tv);
            ImageView item_layout_eh_iv = view.findViewById(R.id.item_layout_eh_iv);
            TextView item_layout_eh_tv = view.findViewById(R.id.item_layout_eh_tv);

            // Rows for options C to E in the multiple-choice block, hidden below when the question
            // has no text for them.
            LinearLayout ly_three = view.findViewById(R.id.ly_three);
            LinearLayout ly_four = view.findViewById(R.id.ly_four);
            LinearLayout ly_five = view.findViewById(R.id.ly_five);


            // The same three rows in the single-choice block.
            LinearLayout ly_ao_three = view.findViewById(R.id.ly_ao_three);
            LinearLayout ly_ao_four = view.findViewById(R.id.ly_ao_four);
            LinearLayout ly_ao_five = view.findViewById(R.id.ly_ao_five);

            //判断
            LinearLayout ly_ah_one = view.findViewById(R.id.ly_ah_one);
            LinearLayout ly_ah_two = view.findViewById(R.id.ly_ah_two);
            LinearLayout ly_ah_three = view.findViewById(R.id.ly_ah_three);
            LinearLayout ly_ah_four = view.findViewById(R.id.ly_ah_four);
            LinearLayout ly_ah_five = view.findViewById(R.id.ly_ah_five);


            // The question image appears only for a non-null, non-empty URL. Otherwise it is GONE
            // and takes no space on the page.
            if (examTopicBean.getData().get(position).getImg_url() != null && !examTopicBean.getData().get(position).getImg_url().equals("")) {
                item_layout_img_iv.setVisibility(View.VISIBLE);
                // Caches the decoded resource on disk, keeps the memory cache on, shows
                // default_image both while loading and on failure, and disables the fade-in.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false).placeholder(R.drawable.default_image).error(R.drawable.default_image).dontAnimate();
                Glide.with(item_layout_img_iv).load(examTopicBean.getData().get(position).getImg_url()).apply(options).into(item_layout_img_iv);
                item_layout_img_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the URL again at tap time, then opens the full-screen preview
                        // with it.
                        if (examTopicBean.getData().get(position).getImg_url() != null && !examTopicBean.getData().get(position).getImg_url().isEmpty()) {
                            ImgPreActivity.start(v.getContext(), examTopicBean.getData().get(position).getImg_url());
                        }
                    }
                });

            } else {
                item_layout_img_iv.setVisibility(View.GONE);
            }


            // Any non-zero is_answer from the list response hides the commit button, so a question
            // already answered can be read but not submitted again from this page.
            if (examTopicBean.getData().get(position).getIs_answer() != 0) {
                item_layout_commit_tv.setVisibility(View.GONE);
            } else {

                item_layout_commit_tv.setVisibility(View.VISIBLE);
            }

            /**
             * 根据题目类型加载布局 1 单选 2多选  3判断  4 问答
             */
            switch (examTopicBean.getData().get(position).getQuestion_type()) {
                case "1"://单选


                    item_layout_title_tv.setText(examTopicBean.getData().get(position).getSubject());
                    // Records the bound question's id and type; the next bind overwrites them.
                    da_id = examTopicBean.getData().get(position).getId();
                    da_type = examTopicBean.getData().get(position).getQuestion_type();
                    item_layout_type_tv.setText("(单选题）");

                    // The page layout holds three option blocks, and the question type shows
                    // exactly one of them: two_ll for single choice.
                    item_layout_one_ll.setVisibility(View.GONE);
                    item_layout_two_ll.setVisibility(View.VISIBLE);
                    item_layout_third_ll.setVisibility(View.GONE);
                    //题目选项标题
                    item_layout_ao_tv.setText(examTopicBean.getData().get(position).getOption_a());
                    item_layout_bo_tv.setText(examTopicBean.getData().get(position).getOption_b());
                    item_layout_co_tv.setText(examTopicBean.getData().get(position).getOption_c());
                    item_layout_do_tv.setText(examTopicBean.getData().get(position).getOption_d());
                    item_layout_eo_tv.setText(examTopicBean.getData().get(position).getOption_e());

                    // Each single-choice listener selects its own icon and resets the other four.
                    // single, currentImage and currentPosition are updated together, A to E
                    // matching 1 to 5.
                    final View.OnClickListener a_listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ao_iv.setImageResource(R.mipmap.a_sel);
                            item_layout_bo_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_co_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_do_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "A";
                            currentImage = item_layout_ao_iv;
                            currentPosition = 1;
                        }
                    };
                    item_layout_ao_iv.setOnClickListener(a_listener);
                    View.OnClickListener b_listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ao_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bo_iv.setImageResource(R.mipmap.b_sel);
                            item_layout_co_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_do_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "B";
                            currentImage = item_layout_bo_iv;
                            currentPosition = 2;
                        }
                    };
                    item_layout_bo_iv.setOnClickListener(b_listener);
                    View.OnClickListener c_listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ao_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bo_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_co_iv.setImageResource(R.mipmap.c_sel);
                            item_layout_do_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "C";
                            currentImage = item_layout_co_iv;
                            currentPosition = 3;
                        }
                    };
                    item_layout_co_iv.setOnClickListener(c_listener);
                    View.OnClickListener d_listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ao_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bo_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_co_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_do_iv.setImageResource(R.mipmap.d_sel);
                            item_layout_eo_iv.setImageResource(R.mipmap.e_nor);

                            single = "D";
                            currentImage = item_layout_do_iv;
                            currentPosition = 4;
                        }
                    };
                    item_layout_do_iv.setOnClickListener(d_listener);
                    item_layout_eo_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ao_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bo_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_co_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_do_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eo_iv.setImageResource(R.mipmap.e_sel);
                            single = "E";
                            currentImage = item_layout_eo_iv;
                            currentPosition = 5;
                        }
                    });


                    // Empty C or D text hides that row, and E is also hidden when null, so a
                    // question with only A and B filled shows two options. These rows are only
                    // ever hidden here, never made visible again.
                    if (examTopicBean.getData().get(position).getOption_c().isEmpty()) {
                        ly_ao_three.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().get(position).getOption_d().isEmpty()) {
                        ly_ao_four.setVisibility(View.GONE);
                    }

                    if (examTopicBean.getData().get(position).getOption_e() == null || examTopicBean.getData().get(position).getOption_e().isEmpty()) {
                        ly_ao_five.setVisibility(View.GONE);
                    }


                    break;

                case "2"://多选


                    item_layout_title_tv.setText(examTopicBean.getData().get(position).getSubject());
                    da_id = examTopicBean.getData().get(position).getId();
                    da_type = examTopicBean.getData().get(position).getQuestion_type();
                    item_layout_type_tv.setText("(多选题）");
                    // one_ll is the multiple-choice block; the other two blocks are hidden.
                    item_layout_one_ll.setVisibility(View.VISIBLE);
                    item_layout_two_ll.setVisibility(View.GONE);
                    item_layout_third_ll.setVisibility(View.GONE);
                    //题目选项标题
                    item_layout_a_tv.setText(examTopicBean.getData().get(position).getOption_a());
                    item_layout_b_tv.setText(examTopicBean.getData().get(position).getOption_b());
                    item_layout_c_tv.setText(examTopicBean.getData().get(position).getOption_c());
                    item_layout_d_tv.setText(examTopicBean.getData().get(position).getOption_d());

                    // E's text and icon are hidden for null or empty text and shown otherwise, so
                    // the E icon can only be tapped when the question has a fifth option.
                    if (examTopicBean.getData().get(position).getOption_e() == null || examTopicBean.getData().get(position).getOption_e().equals("")) {
                        item_layout_e_tv.setVisibility(View.GONE);
                        item_layout_e_iv.setVisibility(View.GONE);
                    } else {
                        item_layout_e_tv.setVisibility(View.VISIBLE);
                        item_layout_e_iv.setVisibility(View.VISIBLE);
                        item_layout_e_tv.setText(examTopicBean.getData().get(position).getOption_e());
                    }
                    // Each multiple-choice icon toggles its option. The first tap shows _sel and
                    // stores the letter, and the second tap restores _nor and clears it. The tap
                    // also stores this page's icon in mMultiple* so grading can find it.
                    item_layout_a_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleOne = item_layout_a_iv;
                            if (!one) {

                                item_layout_a_iv.setImageResource(R.mipmap.a_sel);
                                one = true;
                                answer1 = "A";
                            } else {
                                item_layout_a_iv.setImageResource(R.mipmap.a_nor);
                                one = false;
                                answer1 = "";
                            }
                        }
                    });
                    // Same toggle for B, using the two flag and answer2.
                    item_layout_b_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleTwo = item_layout_b_iv;
                            if (!two) {

                                item_layout_b_iv.setImageResource(R.mipmap.b_sel);
                                two = true;
                                answer2 = "B";
                            } else {
                                item_layout_b_iv.setImageResource(R.mipmap.b_nor);
                                two = false;
                                answer2 = "";
                            }

                        }
                    });
                    // Same toggle for C, using the three flag and answer3.
                    item_layout_c_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleThree = item_layout_c_iv;
                            if (!three) {
                                item_layout_c_iv.setImageResource(R.mipmap.c_sel);
                                three = true;
                                answer3 = "C";
                            } else {
                                item_layout_c_iv.setImageResource(R.mipmap.c_nor);
                                three = false;
                                answer3 = "";
                            }

                        }
                    });
                    // Same toggle for D, using the four flag and answer4.
                    item_layout_d_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleFour = item_layout_d_iv;
                            if (!four) {
                                item_layout_d_iv.setImageResource(R.mipmap.d_sel);
                                four = true;
                                answer4 = "D";
                            } else {
                                item_layout_d_iv.setImageResource(R.mipmap.d_nor);
                                four = false;
                                answer4 = "";
                            }
                        }
                    });
                    // E toggles five and answer5. The block has no sixth option icon, so six and
                    // answer6 are never set to a choice here.
                    item_layout_e_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleFIVE = item_layout_e_iv;
                            if (!five) {
                                item_layout_e_iv.setImageResource(R.mipmap.e_sel);
                                five = true;
                                answer5 = "E";
                            } else {
                                item_layout_e_iv.setImageResource(R.mipmap.e_nor);
                                five = false;
                                answer5 = "";
                            }
                        }
                    });

                    // Hides rows C to E when their text is empty; the E check also covers null,
                    // matching the E visibility check above.
                    if (examTopicBean.getData().get(position).getOption_c().isEmpty()) {
                        ly_three.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().get(position).getOption_d().isEmpty()) {
                        ly_four.setVisibility(View.GONE);
                    }

                    if (examTopicBean.getData().get(position).getOption_e() == null || examTopicBean.getData().get(position).getOption_e().isEmpty()) {
                        ly_five.setVisibility(View.GONE);
                    }

                    break;

                case "3"://判断


                    item_layout_title_tv.setText(examTopicBean.getData().get(position).getSubject());
                    // Records the bound question's type and id, as the other branches do.
                    da_type = examTopicBean.getData().get(position).getQuestion_type();
                    da_id = examTopicBean.getData().get(position).getId();
                    item_layout_type_tv.setText("(判断）");

                    item_layout_one_ll.setVisibility(View.GONE);
                    item_layout_two_ll.setVisibility(View.GONE);
                    // third_ll is the true/false block; the other two are hidden.
                    item_layout_third_ll.setVisibility(View.VISIBLE);


                    item_layout_ah_tv.setText(examTopicBean.getData().get(position).getOption_a());
                    item_layout_bh_tv.setText(examTopicBean.getData().get(position).getOption_b());
                    item_layout_ch_tv.setText(examTopicBean.getData().get(position).getOption_c());
                    item_layout_dh_tv.setText(examTopicBean.getData().get(position).getOption_d());
                    item_layout_eh_tv.setText(examTopicBean.getData().get(position).getOption_e());

                    // Every option row, A included, is hidden when its text is null or empty. For
                    // example, a question with only A and B filled shows two rows.
                    if (examTopicBean.getData().get(position).getOption_a() == null || examTopicBean.getData().get(position).getOption_a().isEmpty()) {
                        ly_ah_one.setVisibility(View.GONE);
                    }

                    if (examTopicBean.getData().get(position).getOption_b() == null || examTopicBean.getData().get(position).getOption_b().isEmpty()) {
                        ly_ah_two.setVisibility(View.GONE);
                    }

                    if (examTopicBean.getData().get(position).getOption_c() == null || examTopicBean.getData().get(position).getOption_c().isEmpty()) {
                        ly_ah_three.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().get(position).getOption_d() == null || examTopicBean.getData().get(position).getOption_d().isEmpty()) {
                        ly_ah_four.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().get(position).getOption_e() == null || examTopicBean.getData().get(position).getOption_e().isEmpty()) {
                        ly_ah_five.setVisibility(View.GONE);
                    }

                    // Judge options work like single choice: one selected icon and the rest reset.
                    // The letter goes into dan, and the icon and its 1-to-5 slot go into the
                    // judge-only fields read by handJudgeExam.
                    item_layout_ah_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            item_layout_ah_iv.setImageResource(R.mipmap.a_sel);
                            item_layout_bh_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_ch_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_dh_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eh_iv.setImageResource(R.mipmap.e_nor);
                            dan = "A";
                            currentJudgeImg = item_layout_ah_iv;
                            currentJudgePosition = 1;
                        }
                    });

                    // B selects slot 2.
                    item_layout_bh_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ah_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bh_iv.setImageResource(R.mipmap.b_sel);
                            item_layout_ch_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_dh_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eh_iv.setImageResource(R.mipmap.e_nor);
                            dan = "B";
                            currentJudgeImg = item_layout_bh_iv;
                            currentJudgePosition = 2;
                        }
                    });
                    // C selects slot 3.
                    item_layout_ch_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ah_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bh_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_ch_iv.setImageResource(R.mipmap.c_sel);
                            item_layout_dh_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eh_iv.setImageResource(R.mipmap.e_nor);
                            dan = "C";
                            currentJudgeImg = item_layout_ch_iv;
                            currentJudgePosition = 3;
                        }
                    });
                    // D selects slot 4.
                    item_layout_dh_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ah_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bh_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_ch_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_dh_iv.setImageResource(R.mipmap.d_sel);
                            item_layout_eh_iv.setImageResource(R.mipmap.e_nor);
                            dan = "D";
                            currentJudgeImg = item_layout_dh_iv;
                            currentJudgePosition = 4;
                        }
                    });
                    // E selects slot 5.
                    item_layout_eh_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item_layout_ah_iv.setImageResource(R.mipmap.a_nor);
                            item_layout_bh_iv.setImageResource(R.mipmap.b_nor);
                            item_layout_ch_iv.setImageResource(R.mipmap.c_nor);
                            item_layout_dh_iv.setImageResource(R.mipmap.d_nor);
                            item_layout_eh_iv.setImageResource(R.mipmap.e_sel);
                            dan = "E";
                            currentJudgeImg = item_layout_eh_iv;
                            currentJudgePosition = 5;
                        }
                    });

                    break;

                case "4"://问答


                    // Question-and-answer type: only the title and label are set, no option block
                    // is shown, and nothing can be picked.
                    item_layout_title_tv.setText(examTopicBean.getData().get(position).getSubject());
                    da_id = examTopicBean.getData().get(position).getId();
                    da_type = examTopicBean.getData().get(position).getQuestion_type();
                    item_layout_type_tv.setText("(解析）");

                    item_layout_one_ll.setVisibility(View.GONE);
                    item_layout_two_ll.setVisibility(View.GONE);
                    item_layout_third_ll.setVisibility(View.GONE);
                    break;
            }

            // Commit branches on question type. Types 1 to 3 post the shared choice to
            // wrongPushAnswer only when something was picked, and grade it in their own callback.
            // Type 4 only reveals the stored answer on the page.
            item_layout_commit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (examTopicBean.getData().get(position).getQuestion_type()) {
                        case "1":
                            // The selected letter lives in an activity field, cleared when the page
                            // changes. Nothing is sent until an option has been chosen.
                            if (!single.equals("")) {


                                // Marks the pending answer as single choice for the
                                // wrongPushAnswer branch of onSuccess.
                                examType = 1;
                                final String chosen = single;
                                showLoadingDialog("提交中");
                                // The reply is handled in this callback, which locks the options,
                                // reveals the result and analysis, and paints the tapped icon.
                                Post("Topic/wrongPushAnswer", new CommitErrorAnswerBean(getUserInfo().getId(), examTopicBean.getData().get(position).getId(), single), ErrorRecordDetailResponse.class, new xCallback() {
                                    @Override
                                    public void onStart(String requestUrl) {

                                    }

                                    @Override
                                    public void onSuccess(String requestUrl, Object o) {

                                        dissLoadingDialog();
                                        // Locking the five option icons keeps the graded choice
                                        // from being changed once the reply has arrived.
                                        item_layout_ao_iv.setEnabled(false);
                                        item_layout_bo_iv.setEnabled(false);
                                        item_layout_co_iv.setEnabled(false);
                                        item_layout_do_iv.setEnabled(false);
                                        item_layout_eo_iv.setEnabled(false);
                                        item_layout_result_tv.setVisibility(View.VISIBLE);
                                        item_layout_answer_ll.setVisibility(View.VISIBLE);
                                        // The counter shows the 1-based position of the visible
                                        // page, for example 5 when the reply arrives while the
                                        // fifth page is shown.
                                        page_count = mPagerVp.getCurrentItem() + 1;
                                        mCountTv.setText(page_count + "");
                                        item_layout_commit_tv.setVisibility(View.GONE);
                                        // Hidden, disabled and fully transparent, so the button
                                        // stays inert even if it is later made visible again.
                                        item_layout_commit_tv.setEnabled(false);
                                        item_layout_commit_tv.setAlpha(0);
                                        // Built from the letter captured at submission, so "我的答案"
                                        // shows the chosen letter.
                                        item_layout_result_tv.setText("正确答案： " + examTopicBean.getData().get(position).getAnswer() + "   我的答案： " + chosen);
                                        item_layout_answer_tv.setText(examTopicBean.getData().get(position).getAnalysis());
                                        item_layout_answer_tv.setVisibility(View.VISIBLE);
                                        // Cleared so the same letter is not resent by another tap.
                                        single = "";

                                        ErrorRecordDetailResponse exerciseDanResult = (ErrorRecordDetailResponse) o;
                                        // Painting relies on currentImage still pointing at the
                                        // option that was tapped. With a non-success code only the
                                        // server message is shown.
                                        if (exerciseDanResult.getCode().equals(SUCCESS)) {
                                            if (exerciseDanResult.getData().getIs_answer() == 1) {

                                                handSingleExam(true);
                                            } else {

                                                handSingleExam(false);
                                            }
                                        } else {
                                            ToastUtil.show(ErrorRecordDetailActivity.this, exerciseDanResult.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFinished(String requestUrl) {

                                    }

                                    @Override
                                    public void onError(String requestUrl) {
                                        // On failure only the dialog closes. The options stay
                                        // enabled, so the user can choose and commit again.
                                        dissLoadingDialog();
                                    }
                                });
                                // Set right after the request is queued, before its reply arrives.
                                da_type = examTopicBean.getData().get(position).getQuestion_type();
                                da_id = examTopicBean.getData().get(position).getId();
                            } else {
                                ToastInfo("请选择选项");
                            }
                            break;
                        case "2":

                            // Collects the six slots in A-to-F order, so the joined answer is
                            // sorted whatever the tap order: ticking C and then A submits "A,C".
                            List<String> list = new ArrayList<>();
                            more = "";
                            list.add(answer1);
                            list.add(answer2);
                            list.add(answer3);
                            list.add(answer4);
                            list.add(answer5);
                            list.add(answer6);

                            // Joins the non-empty letters, each followed by a comma, giving for
                            // example "A,C,".
                            for (String s : list) {
                                if (!s.equals("")) {
                                    more += s + ",";
                                }
                            }
                            // When something is picked, the option icons and the commit button are
                            // locked before the request is sent.
                            if (!more.equals("")) {
                                item_layout_a_iv.setEnabled(false);
                                item_layout_b_iv.setEnabled(false);
                                item_layout_c_iv.setEnabled(false);
                                item_layout_d_iv.setEnabled(false);
                                item_layout_e_iv.setEnabled(false);
                                item_layout_commit_tv.setEnabled(false);
                                item_layout_commit_tv.setVisibility(View.GONE);
                                // Drops the trailing comma, so "A,C," becomes "A,C".
                                more = more.substring(0, more.length() - 1);
                                more.replace(",", "");
                            } else {
                                ToastInfo("请选择选项");
                            }
                            da_type = examTopicBean.getData().get(position).getQuestion_type();
                            da_id = examTopicBean.getData().get(position).getId();
                            // Trims a comma if one is still at the end. An empty string fails the
                            // check and is left unchanged.
                            if (more.endsWith(",")) {
                                more = more.substring(0, more.length() - 1);
                            }


                            // Only a non-empty answer is posted; the else branch puts the page
                            // back into its unanswered state.
                            if (!more.equals("")) {
                                examType = 2;
                                final String myMore = more;
                                // The slot letters are copied here because onPageSelected clears
                                // answer1 to answer6 if the user swipes while the request is in
                                // flight. They are written back before grading.
                                final String[] mySlots = {answer1, answer2, answer3, answer4, answer5, answer6};
                                showLoadingDialog("提交中");
                                // The reply is handled in this callback, which reveals the result,
                                // the analysis and the graded ticks for this page.
                                Post("Topic/wrongPushAnswer", new CommitErrorAnswerBean(getUserInfo().getId(), examTopicBean.getData().get(position).getId(), more), ErrorRecordDetailResponse.class, new xCallback() {
                                    @Override
                                    public void onStart(String requestUrl) {

                                    }

                                    @Override
                                    public void onSuccess(String requestUrl, Object o) {

                                        dissLoadingDialog();
                                        item_layout_result_tv.setVisibility(View.VISIBLE);
                                        item_layout_answer_ll.setVisibility(View.VISIBLE);
                                        // Same 1-based counter as in the single-choice reply.
                                        page_count = mPagerVp.getCurrentItem() + 1;
                                        mCountTv.setText(page_count + "");
                                        item_layout_commit_tv.setVisibility(View.GONE);
                                        item_layout_commit_tv.setEnabled(false);
                                        item_layout_commit_tv.setAlpha(0);
                                        // The result line uses the answer captured at submission,
                                        // since a page change clears the shared answer string.
                                        item_layout_result_tv.setText("正确答案： " + examTopicBean.getData().get(position).getAnswer() + "   我的答案： " + myMore);
                                        item_layout_answer_tv.setText(examTopicBean.getData().get(position).getAnalysis());
                                        item_layout_answer_tv.setVisibility(View.VISIBLE);
                                        // Clears the shared answer string now that it has been
                                        // submitted.
                                        more = "";
                                        ErrorRecordDetailResponse checkResult = (ErrorRecordDetailResponse) o;
                                        if (checkResult.getCode().equals(SUCCESS)) {
                                            // Restores this page's ticks and points mMultiple* at
                                            // this page's icons, so handMultipleExam paints the
                                            // submitted options even if the user has swiped away
                                            // and the fields were cleared or moved.
                                            answer1 = mySlots[0];
                                            answer2 = mySlots[1];
                                            answer3 = mySlots[2];
                                            answer4 = mySlots[3];
                                            answer5 = mySlots[4];
                                            answer6 = mySlots[5];
                                            mMultipleOne = item_layout_a_iv;
                                            mMultipleTwo = item_layout_b_iv;
                                            mMultipleThree = item_layout_c_iv;
                                            mMultipleFour = item_layout_d_iv;
                                            mMultipleFIVE = item_layout_e_iv;
                                            if (checkResult.getData().getIs_answer() == 1) {
                                                handMultipleExam(true);
                                            } else {
                                                handMultipleExam(false);
                                            }
                                        } else {
                                            // With a non-success code only the server message is
                                            // shown, and the ticks keep their _sel icons.
                                            ToastUtil.show(ErrorRecordDetailActivity.this, checkResult.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFinished(String requestUrl) {

                                    }

                                    @Override
                                    public void onError(String requestUrl) {
                                        // On failure only the dialog closes. The option icons and
                                        // button were locked before posting and stay locked.
                                        dissLoadingDialog();
                                    }
                                });
                            } else {
                                // Shows the prompt and puts the result, analysis and commit button
                                // back into their unanswered state.
                                ToastInfo("请选择选项");
                                item_layout_result_tv.setVisibility(View.GONE);
                                item_layout_answer_ll.setVisibility(View.GONE);
                                item_layout_commit_tv.setVisibility(View.VISIBLE);
                            }

                            break;

                        case "3":
                            // Same flow as single choice, but using dan and the judge icon fields.
                            if (!dan.equals("")) {
                                examType = 3;
                                final String myDan = dan;
                                showLoadingDialog("提交中");
                                // The reply is handled in this callback, which locks the judge
                                // options and paints the tapped one.
                                Post("Topic/wrongPushAnswer", new CommitErrorAnswerBean(getUserInfo().getId(), examTopicBean.getData().get(position).getId(), dan), ErrorRecordDetailResponse.class, new xCallback() {
                                    @Override
                                    public void onStart(String requestUrl) {

                                    }

                                    @Override
                                    public void onSuccess(String requestUrl, Object o) {
                                        dissLoadingDialog();
                                        // Locks the five judge icons once the reply arrives.
                                        item_layout_ah_iv.setEnabled(false);
                                        item_layout_bh_iv.setEnabled(false);
                                        item_layout_ch_iv.setEnabled(false);
                                        item_layout_dh_iv.setEnabled(false);
                                        item_layout_eh_iv.setEnabled(false);
                                        item_layout_result_tv.setVisibility(View.VISIBLE);
                                        item_layout_answer_ll.setVisibility(View.VISIBLE);
                                        page_count = mPagerVp.getCurrentItem() + 1;
                                        mCountTv.setText(page_count + "");
                                        item_layout_commit_tv.setEnabled(false);
                                        item_layout_commit_tv.setVisibility(View.GONE);
                                        item_layout_commit_tv.setAlpha(0);
                                        // Built from the letter captured at submission, so the
                                        // chosen letter appears in the result.
                                        item_layout_result_tv.setText("正确答案： " + examTopicBean.getData().get(position).getAnswer() + "   我的答案： " + myDan);
                                        item_layout_answer_tv.setText(examTopicBean.getData().get(position).getAnalysis());
                                        item_layout_answer_tv.setVisibility(View.VISIBLE);

                                        // Cleared so the same letter is not resent.
                                        dan = "";
                                        ErrorRecordDetailResponse checkResult = (ErrorRecordDetailResponse) o;
                                        if (checkResult.getCode().equals(SUCCESS)) {
                                            // is_answer 1 paints the tapped judge icon _y, and any
                                            // other value paints it _n.
                                            if (checkResult.getData().getIs_answer() == 1) {
                                                handJudgeExam(true);
                                            } else {
                                                handJudgeExam(false);
                                            }
                                        } else {
                                            ToastUtil.show(ErrorRecordDetailActivity.this, checkResult.getMsg());
                                        }


                                    }

                                    @Override
                                    public void onFinished(String requestUrl) {

                                    }

                                    @Override
                                    public void onError(String requestUrl) {
                                        // On failure only the dialog closes, so the choice can be
                                        // committed again.
                                        dissLoadingDialog();
                                    }
                                });

                                da_type = examTopicBean.getData().get(position).getQuestion_type();
                                da_id = examTopicBean.getData().get(position).getId();
                            } else {
                                ToastInfo("请选择选择选项");
                            }
                            break;
                        case "4":
                            // Q&A answers are not sent to the server. Commit only reveals the
                            // stored answer and the analysis container, with no "我的答案" part and no
                            // grading.
                            examType = 4;
                            item_layout_result_tv.setVisibility(View.VISIBLE);
                            item_layout_answer_ll.setVisibility(View.VISIBLE);
                            page_count = mPagerVp.getCurrentItem() + 1;
                            mCountTv.setText(page_count + "");
                            item_layout_commit_tv.setVisibility(View.GONE);
                            item_layout_commit_tv.setEnabled(false);
                            // For example, a stored answer "X" shows as "正确答案： X".
                            item_layout_result_tv.setText("正确答案： " + examTopicBean.getData().get(position).getAnswer());
                            da_type = examTopicBean.getData().get(position).getQuestion_type();
                            da_id = examTopicBean.getData().get(position).getId();
                            break;
                    }
                }
            });

            // Returns the page View itself as the key, which isViewFromObject compares by
            // identity.
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number of questions, since onSuccess inflates one view per data item.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page View itself as
            // its key.
            return arg0 == arg1;
        }
    }
}
