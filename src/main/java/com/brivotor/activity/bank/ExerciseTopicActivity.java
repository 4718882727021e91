/*
 * Shows a bank of exam questions as swipeable pages and posts the user's answer to each one. init
 * reads a topic id and a mode from kingData and posts one list request. onSuccess receives the
 * reply, inflates one page per question and attaches a ViewPagerAdapter, whose instantiateItem
 * fills each page by question type ("1" single choice, "2" multiple choice, "3" judgement, "4"
 * explanation only). Option taps write into selection fields shared by the whole activity, the
 * page's submit button posts "Topic/pushAnswer" with that selection, and the reply marks the
 * picked options right or wrong through handSingleExam, handMultipleExam or handJudgeExam. The
 * reply also stores the answered count and accuracy that exitApp shows in the summary dialog, and
 * the page-change listener clears the shared selection so a pick is not carried from one page to
 * the next.
 */
package com.brivotor.activity.bank;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.brivotor.R;
import com.brivotor.activity.home.ImgPreActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.dialog.CustomExitAppDialog;
import com.brivotor.net.bean.CommitAnswerBean;
import com.brivotor.net.bean.CommitAnswerBeanDetail;
import com.brivotor.net.bean.ExamDetailDataBean;
import com.brivotor.net.bean.ExamDetailParm;
import com.brivotor.net.bean.TopicCommitBean;
import com.brivotor.net.param.AgencyParam;
import com.brivotor.net.param.EightBlankParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the question pager. Most fields below are shared by every page rather than kept per page,
 * so the adapter's listeners, the submit callbacks and the hand*Exam methods all read and write
 * the same values, and the order in which they run matters.
 */
public class ExerciseTopicActivity extends BaseActivity {
    private TextView mTimeTv;
    private TextView mCountTv;
    private TextView mPageTv;
    private ViewPager mPagerVp;
    private ImageView mMultipleOne, mMultipleTwo, mMultipleThree, mMultipleFour, mMultipleFIVE;
    private TextView mTextShow;
    private FrameLayout mExpressContainer;

    /**
     * Holds one inflated page per question, rebuilt in onSuccess. The adapter keeps this same list
     * object, so index i is both the pager position and the index into getData().getList().
     */
    private List<View> views = new ArrayList<>();
    private ViewPagerAdapter adapters;
    private String id;
    /**
     * Holds the latest list reply. Every page reads its question from getData().getList() by
     * position, so this must be set before the adapter is attached, as onSuccess does.
     */
    private ExamDetailDataBean examTopicBean;
    private TopicCommitBean topicCommitBean;
    /**
     * Set after a multiple-choice, judgement or explanation submit to the pager's current index
     * plus one, e.g. index 2 gives 3, and shown in mCountTv.
     */
    private int page_count;//当前已答题的页码
    private int examType = 1;//1.单选题 2.多选题  3.判断题   4.解析题
    /**
     * Paired with currentImage. handSingleExam uses this number to pick the letter of the right or
     * wrong icon for that view, so each single-choice tap sets both together: A is 1 and E is 5.
     */
    private int currentPosition = 1;//当前位置,1 2 3 4 5
    private ImageView currentImage;//当前选中条目 ，图片
    private ImageView currentJudgeImg;//当前选中条目 ，判断图片
    /**
     * Plays the same role for currentJudgeImg that currentPosition plays for currentImage, with A
     * as 1 up to E as 5.
     */
    private int currentJudgePosition;
    private String TAG = "top";
    private int img[] = {R.mipmap.a_nor, R.mipmap.b_nor, R.mipmap.c_nor, R.mipmap.d_nor, R.mipmap.e_nor,R.mipmap.f_nor};
    /**
     * The multiple-choice toggle flags. A true flag means the next tap on that option deselects
     * it, so they are reset on page change and after handMultipleExam.
     */
    private boolean one = false;//多选A选项  true表示该选项已选中
    private boolean two = false, three = false, four = false, five = false, six = false;//多选其余选项
    private boolean o_a = false, o_b = false, o_c = false, o_d = false;//选项
    private boolean t_a = false, t_b = false;//选项
    /**
     * Chooses the list request in init. A value outside "1" to "6" matches no case, so no request
     * is sent and the pager stays empty.
     */
    private String read_type;//页面的刷题类型
    int page = 0;
    private String chapingCode = "";
    boolean isShow = false;
    /**
     * da_id and da_type are overwritten whenever a page is built or submitted. ViewPager builds
     * neighbouring pages ahead of the visible one, so they hold the last page touched, which is
     * not necessarily the one on screen.
     */
    private String da_id= "";//题目id
    private String da_type= "";//题目类型
    private String single = "";//单选答案
    private String more = "";//多选答案
    private String dan = "";//判断题
    /**
     * Stays null until the first submit whose reply carries data. Both back paths check it to
     * choose between the summary dialog and a plain close.
     */
    private String mAnswers_num;//回答多少个问题
    private int is_answer;
    /**
     * Shown by exitApp with "%" appended, e.g. 80 becomes "80%".
     */
    private int mAccuracy;//回答准确率

    /**
     * One slot per multiple-choice option letter. The submit joins the non-empty ones with commas,
     * and handMultipleExam clears all six afterwards.
     */
    private String answer1 = "";
    private String answer2 = "";
    private String answer3 = "";
    private String answer4 = "";
    private String answer5 = "";
    private String answer6 = "";
    private long startTime = 0;//开始时间
    private String adMode;
    private TextView commitBtn;//提交答案

    /**
     * Reads the topic id, title and mode, then posts the list request. Only modes "1" and "2" open
     * the loading dialog, which onSuccess closes when the reply arrives.
     */
    @Override
    protected void init() {
        super.init();
        NoSlide();
        id=kingData.getData("TOPIC_ID", "");
        initTitle(kingData.getData("TOPIC_NAME", ""));
        read_type = kingData.getData("READ_ID", "");
        // Types "3" and "4" post to the same endpoint. Every type's answer comes back under the
        // "Topic/getTopicList" tag, the one the onSuccess switch builds the pages from.
        switch (read_type) {
            case "1":
                showLoadingDialog("加载中");
                // Mode "1" uses the two-argument Post with the user id and topic id. Every other
                // mode passes an extra string as the second argument and sends only the topic id,
                // or, for mode "5", the id plus one fixed string.
                Post("Topic/getTopicList", new ExamDetailParm(getUserInfo().getId(), id), ExamDetailDataBean.class);
                break;
            case "2":
                showLoadingDialog("加载中");
                Post("Topic/getTopicList", "ConstruSub/v2/", new AgencyParam(id), ExamDetailDataBean.class);
                break;
            case "3":
                Post("Topic/getTopicList", "EngineerSub/v2/", new AgencyParam(id), ExamDetailDataBean.class);
                break;
            case "4":
                Post("Topic/getTopicList", "EngineerSub/v2/", new AgencyParam(id), ExamDetailDataBean.class);
                break;
            case "5":
                Post("Topic/getTopicList", "EightmemSub/v2/", new EightBlankParam(id, "340000"), ExamDetailDataBean.class);
                break;
            case "6":
                Post("Topic/getTopicList", "TechnoSub/v2/", new AgencyParam(id), ExamDetailDataBean.class);
                break;
        }
        mExpressContainer=mRootView.findViewById(R.id.mExpressContainer);

    }



    /**
     * Handles the list reply. With a success code it builds one page per question, attaches a new
     * adapter and starts on the first page; with any other code it hides the pager and shows
     * mTextShow.
     */
    @Override
    public void onSuccess(String tag, Object body) {
        super.onSuccess(tag, body);
        switch (tag) {
            case "Topic/getTopicList":
                examTopicBean = (ExamDetailDataBean) body;
                // The list is cleared before the code check, so a repeated reply never appends
                // pages after those of an earlier one, and a failed reply leaves the list empty.
                views.clear();
                if (examTopicBean.getCode().equals(SUCCESS)) {

                    // The counter starts at "1/N", e.g. 12 questions give "1/12". The listener
                    // below keeps it in step as the user swipes.
                    mPageTv.setText("1/" + examTopicBean.getData().getList().size());
                    for (int i = 0; i < examTopicBean.getData().getList().size(); i++) {
                        // Each page is inflated with no parent because the adapter adds it to the
                        // pager itself in instantiateItem.
                        View view = (View) mActivity.getLayoutInflater().inflate(R.layout.item_layout_exam, null);
                        views.add(view);
                    }
                    // The adapter gets a reference to views, not a copy, so the pages it serves
                    // are exactly the ones inflated above.
                    adapters = new ViewPagerAdapter(views);
                    // viewPager绑定适配器用于填充数据
                    mPagerVp.setAdapter(adapters);
                    // 设置viewPager初始在第一个条目中
                    mPagerVp.setCurrentItem(0);
                    // Each successful reply registers one more listener on the same pager. Each
                    // one rewrites the counter and resets the same shared fields.
                    mPagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Converts the zero-based index to the one-based counter, e.g. index 4
                            // of 12 questions shows "5/12".
                            mPageTv.setText((i + 1) + "/" + examTopicBean.getData().getList().size());
                            // A choice belongs to the page it was made on.
                            single = dan = more = answer1 = answer2 = answer3 = answer4 = answer5 = answer6 = "";
                            // With the flags cleared, the first tap on any multiple-choice option
                            // of the new page selects that option instead of deselecting it.
                            one = two = three = four = five = six = false;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                } else {
                    // The error state replaces the pager entirely. No pages were added, because
                    // views was cleared above.
                    mTextShow.setVisibility(View.VISIBLE);
                    mPagerVp.setVisibility(View.GONE);
                }

                // Runs for both outcomes and closes the dialog that init opened for modes "1" and
                // "2".
                dissLoadingDialog();
                break;
        }
    }

    /**
     * Serves the prebuilt page views. instantiateItem fills a page with its question and wires its
     * listeners each time the pager attaches it, so a page that was removed and re-added is set up
     * again from the reply data.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public ViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in mListViews so instantiateItem can add the same
            // object back later.
            container.removeView(mListViews.get(position));// 移除当前页
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is attached before it is filled. The same object is returned as the page
            // key, which isViewFromObject compares by identity.
            container.addView(mListViews.get(position));// 添加item页
            View view = mListViews.get(position);
            //题目
            TextView mTitleTv = view.findViewById(R.id.item_layout_title_tv);
            //（判断，单选，多选）
            TextView mTypeTv = view.findViewById(R.id.item_layout_type_tv);
            //提交按钮
            TextView mCommitTv = view.findViewById(R.id.item_layout_commit_tv);

            //正确答案和我的答案
            TextView mResultTv = view.findViewById(R.id.item_layout_result_tv);
            //回答解析
            TextView mAnswerTv = view.findViewById(R.id.item_layout_answer_tv);
            LinearLayout mAnswerLl = view.findViewById(R.id.item_layout_answer_ll);
            //题目资料
            PhotoView mImgIv = view.findViewById(R.id.item_layout_img_iv);
            mImgIv.disenable();

            // There are three option groups: multiple choice, single choice and judgement. Each of
            // the types "1" to "3" makes exactly one of them visible, and type "4" hides all
            // three.
            LinearLayout mLyOne = view.findViewById(R.id.item_layout_one_ll);
            LinearLayout mLyTwo = view.findViewById(R.id.item_layout_two_ll);
            LinearLayout mLyThree = view.findViewById(R.id.item_layout_third_ll);

            //多选
            TextView mATv = view.findViewById(R.id.item_layout_a_tv);
            // Multiple-choice icons and texts. The icons are final because the click listeners and
            // the submit callback below capture them.
            final ImageView aIv = view.findViewById(R.id.item_layout_a_iv);
            final ImageView bIv = view.findViewById(R.id.item_layout_b_iv);
            final TextView bTv = view.findViewById(R.id.item_layout_b_tv);
            final ImageView cIv = view.findViewById(R.id.item_layout_c_iv);
            final TextView cTv = view.findViewById(R.id.item_layout_c_tv);
            final ImageView dIv = view.findViewById(R.id.item_layout_d_iv);
            final TextView dTv = view.findViewById(R.id.item_layout_d_tv);
            final ImageView eIv = view.findViewById(R.id.item_layout_e_iv);
            final TextView eTv = view.findViewById(R.id.item_layout_e_tv);

            //单选
            final ImageView aoIv = view.findViewById(R.id.item_layout_ao_iv);
            TextView aoTv = view.findViewById(R.id.item_layout_ao_tv);
            final ImageView boIv = view.findViewById(R.id.item_layout_bo_iv);
            TextView boTv = view.findViewById(R.id.item_layout_bo_tv);
            final ImageView coIv = view.findViewById(R.id.item_layout_co_iv);
            TextView coTv = view.findViewById(R.id.item_layout_co_tv);
            final ImageView doIv = view.findViewById(R.id.item_layout_do_iv);
            TextView doTv = view.findViewById(R.id.item_layout_do_tv);
            final ImageView eoIv = view.findViewById(R.id.item_layout_eo_iv);
            TextView eoTv = view.findViewById(R.id.item_layout_eo_tv);

            //判断
            final ImageView ahIv = view.findViewById(R.id.item_layout_ah_iv);
            TextView mAhTv = view.findViewById(R.id.item_layout_ah_tv);
            final ImageView bhIv = view.findViewById(R.id.item_layout_bh_iv);
            TextView mBhTv = view.findViewById(R.id.item_layout_bh_tv);
            final ImageView chIv = view.findViewById(R.id.item_layout_ch_iv);
            TextView mChTv = view.findViewById(R.id.item_layout_ch_tv);
            final ImageView dhIv = view.findViewById(R.id.item_layout_dh_iv);
            TextView mDhTv = view.findViewById(R.id.item_layout_dh_tv);
            final ImageView ehIv = view.findViewById(R.id.item_layout_eh_iv);
            TextView mEhTv = view.findViewById(R.id.item_layout_eh_tv);

            //隐藏选项
            LinearLayout LyTwo = view.findViewById(R.id.ly_two);
            // Together with LyTwo above, these are the multiple-choice rows for options B to E.
            // Option A has no row here, so it is never hidden on a multiple-choice page.
            LinearLayout LyThree = view.findViewById(R.id.ly_three);
            LinearLayout LyFour = view.findViewById(R.id.ly_four);
            LinearLayout LyFive = view.findViewById(R.id.ly_five);

            // The single-choice rows for A to E, each hidden when its option text is missing.
            LinearLayout mLyAoOne = view.findViewById(R.id.ly_ao_one);
            LinearLayout mLyAoTwo = view.findViewById(R.id.ly_ao_two);
            LinearLayout mLyAoThree = view.findViewById(R.id.ly_ao_three);
            LinearLayout mLyAoFour = view.findViewById(R.id.ly_ao_four);
            LinearLayout mLyAoFive = view.findViewById(R.id.ly_ao_five);

            // The judgement rows for A to E, hidden by the same rule as the single-choice rows.
            LinearLayout mLyAhOne = view.findViewById(R.id.ly_ah_one);
            LinearLayout mLyAhTwo = view.findViewById(R.id.ly_ah_two);
            LinearLayout mLyAhThree = view.findViewById(R.id.ly_ah_three);
            LinearLayout mLyAhFour = view.findViewById(R.id.ly_ah_four);
            LinearLayout mLyAhFive = view.findViewById(R.id.ly_ah_five);
            //题目资料
            //有图片时加载，点击进入预览
            if (examTopicBean.getData().getList().get(position).getImg_url() != null && !examTopicBean.getData().getList().get(position).getImg_url().isEmpty()) {
                // The question image is shown only when img_url is non-null and non-empty.
                // Otherwise the view is set to gone, so a page without an image has no empty gap.
                mImgIv.setVisibility(View.VISIBLE);
                // Keeps the decoded resource in the disk cache and shows default_image both while
                // the image loads and when the load fails.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .dontAnimate();
                // Glide.with(view) ties the request to that view's lifecycle, so the load is
                // dropped if the page's view goes away.
                Glide.with(mImgIv).load(examTopicBean.getData().getList().get(position).getImg_url()).apply(options).into(mImgIv);
                mImgIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is checked again at tap time before the full-size preview opens
                        // with the same address.
                        if (examTopicBean.getData().getList().get(position).getImg_url() != null && !examTopicBean.getData().getList().get(position).getImg_url().isEmpty()) {
                            ImgPreActivity.start(view.getContext(),examTopicBean.getData().getList().get(position).getImg_url());
                        }
                    }
                });
            } else {
                mImgIv.setVisibility(View.GONE);
            }



            // The page is built from its own question type. A type string outside "1" to "4" skips
            // all type-specific setup, and no option listeners are attached.
            switch (examTopicBean.getData().getList().get(position).getQuestion_type()) {
                case "1"://单选
                    mTitleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    // Records this page as the current question. Submit overwrites it again from
                    // its own position.
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    mTypeTv.setText("(单选题）");
                    // Shows only the single-choice group.
                    mLyOne.setVisibility(View.GONE);
                    mLyTwo.setVisibility(View.VISIBLE);
                    mLyThree.setVisibility(View.GONE);
                    aoTv.setText(examTopicBean.getData().getList().get(position).getOption_a());
                    boTv.setText(examTopicBean.getData().getList().get(position).getOption_b());
                    coTv.setText(examTopicBean.getData().getList().get(position).getOption_c());
                    doTv.setText(examTopicBean.getData().getList().get(position).getOption_d());
                    eoTv.setText(examTopicBean.getData().getList().get(position).getOption_e());
                    //已提交答案，不可点击
                    if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                        // An is_answer other than 0 means the server already has this user's
                        // answer. The options are disabled, submit is hidden, and both letters
                        // plus the analysis are shown.
                        aoIv.setEnabled(false);
                        boIv.setEnabled(false);
                        coIv.setEnabled(false);
                        doIv.setEnabled(false);
                        eoIv.setEnabled(false);
                        mCommitTv.setVisibility(View.GONE);
                        //我的答案
                        switch (examTopicBean.getData().getList().get(position).getPush_answer()) {
                            // The user's letter is marked with the wrong icon first. The
                            // correct-answer switch below runs afterwards and overwrites that same
                            // view when the letters match, e.g. push_answer "B" and answer "B"
                            // leave b_sel on B, while push_answer "C" and answer "B" leave c_n on
                            // C and b_sel on B.
                            case "A":
                                aoIv.setImageResource(R.mipmap.a_n);
                                break;
                            case "B":
                                boIv.setImageResource(R.mipmap.b_n);
                                break;
                            case "C":
                                coIv.setImageResource(R.mipmap.c_n);
                                break;
                            case "D":
                                doIv.setImageResource(R.mipmap.d_n);
                                break;
                            case "E":
                                eoIv.setImageResource(R.mipmap.e_n);
                                break;
                        }
                        //正确答案
                        switch (examTopicBean.getData().getList().get(position).getAnswer()) {
                            case "A":
                                aoIv.setImageResource(R.mipmap.a_sel);
                                break;
                            case "B":
                                boIv.setImageResource(R.mipmap.b_sel);
                                break;
                            case "C":
                                coIv.setImageResource(R.mipmap.c_sel);
                                break;
                            case "D":
                                doIv.setImageResource(R.mipmap.d_sel);

                                break;
                            case "E":
                                eoIv.setImageResource(R.mipmap.e_sel);
                                break;
                        }
                        // Reveals the result line and analysis for an already answered question.
                        // This is the same view state a successful submit produces.
                        mAnswerLl.setVisibility(View.VISIBLE);
                        mResultTv.setVisibility(View.VISIBLE);
                        // Both letters come from the server fields, e.g. answer "B" and
                        // push_answer "C" show B as correct and C as the user's answer on one
                        // line.
                        mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer() + "   我的答案： " + examTopicBean.getData().getList().get(position).getPush_answer());
                        mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                        mAnswerTv.setVisibility(View.VISIBLE);
                    } else {
                        // An unanswered question shows submit; the options keep their enabled
                        // state.
                        mCommitTv.setVisibility(View.VISIBLE);
                    }
                    //A
                    aoIv.setOnClickListener(new View.OnClickListener() {
                        // Listeners are attached even on answered pages. Those option views were
                        // disabled above, so taps on them do not reach these listeners.
                        @Override
                        public void onClick(View view) {
                            // Each tap resets all five icons to the unselected image and then
                            // highlights the tapped one, so only one option ever looks chosen at a
                            // time.
                            aoIv.setImageResource(R.mipmap.a_sel);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_nor);
                            eoIv.setImageResource(R.mipmap.e_nor);

                            // single is one field for the whole activity, not one per page; it is
                            // cleared after a successful submit and when the page changes.
                            single = "A";
                            // The view and the number are stored together because handSingleExam
                            // uses currentPosition to choose the letter of the icon it puts on
                            // currentImage.
                            currentImage = aoIv;
                            currentPosition = 1;

                        }
                    });
                    //B
                    boIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_sel);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_nor);
                            eoIv.setImageResource(R.mipmap.e_nor);

                            single = "B";
                            currentImage = boIv;
                            currentPosition = 2;

                        }
                    });
                    //C
                    coIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_sel);
                            doIv.setImageResource(R.mipmap.d_nor);
                            eoIv.setImageResource(R.mipmap.e_nor);

                            single = "C";
                            currentImage = coIv;
                            currentPosition = 3;
                        }
                    });
                    //D
                    doIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_sel);
                            eoIv.setImageResource(R.mipmap.e_nor);

                            single = "D";
                            currentImage = doIv;
                            currentPosition = 4;
                        }
                    });
                    //E
                    eoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aoIv.setImageResource(R.mipmap.a_nor);
                            boIv.setImageResource(R.mipmap.b_nor);
                            coIv.setImageResource(R.mipmap.c_nor);
                            doIv.setImageResource(R.mipmap.d_nor);
                            eoIv.setImageResource(R.mipmap.e_sel);

                            single = "E";
                            currentImage = eoIv;
                            currentPosition = 5;
                        }
                    });
                    //选项
                    if (examTopicBean.getData().getList().get(position).getOption_a() == null || examTopicBean.getData().getList().get(position).getOption_a().isEmpty()) {
                        // Hides every single-choice row whose option text is null or empty, e.g. a
                        // four-option question loses row E.
                        mLyAoOne.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_b() == null || examTopicBean.getData().getList().get(position).getOption_b().isEmpty()) {
                        mLyAoTwo.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_c() == null || examTopicBean.getData().getList().get(position).getOption_c().isEmpty()) {
                        mLyAoThree.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_d() == null || examTopicBean.getData().getList().get(position).getOption_d().isEmpty()) {
                        mLyAoFour.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().isEmpty()) {
                        mLyAoFive.setVisibility(View.GONE);
                    }
                    break;
                // Multiple-choice pages show only the first group. Their picks go into answer1 to
                // answer5 and the one to five flags.
                case "2"://多选
                    mTitleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    mTypeTv.setText("(多选题）");
                    mLyOne.setVisibility(View.VISIBLE);
                    mLyTwo.setVisibility(View.GONE);
                    mLyThree.setVisibility(View.GONE);
                    mATv.setText(examTopicBean.getData().getList().get(position).getOption_a());
                    bTv.setText(examTopicBean.getData().getList().get(position).getOption_b());
                    cTv.setText(examTopicBean.getData().getList().get(position).getOption_c());
                    dTv.setText(examTopicBean.getData().getList().get(position).getOption_d());
                    eTv.setText(examTopicBean.getData().getList().get(position).getOption_e());

                    //如果为空选项ivE和tvE可隐藏
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().equals("")) {
                        // Option E's text and icon are hidden together when its text is null or
                        // empty and shown again otherwise. The LyFive check further down can also
                        // hide the whole row.
                        eTv.setVisibility(View.GONE);
                        eIv.setVisibility(View.GONE);
                    } else {
                        eTv.setVisibility(View.VISIBLE);
                        eIv.setVisibility(View.VISIBLE);
                        eTv.setText(examTopicBean.getData().getList().get(position).getOption_e());
                    }
                    //判断是否已提交答案,未提交可点击
                    if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                        // Same locked state as a single-choice page that has been answered, but
                        // the icons are marked per letter because several can apply.
                        aIv.setEnabled(false);
                        bIv.setEnabled(false);
                        cIv.setEnabled(false);
                        dIv.setEnabled(false);
                        eIv.setEnabled(false);
                        mCommitTv.setVisibility(View.GONE);
                        //我的答案
                        Log.i("myAnswer", "instantiateItem: 我"+examTopicBean.getData().getList().get(position).getPush_answer());

                        // Each letter is tested with contains, so a stored answer such as "A,C"
                        // marks both A and C. Wrong icons go first, and the correct-answer pass
                        // below replaces them with the selected icon for every letter that is also
                        // in the correct answer.
                        if (examTopicBean.getData().getList().get(position).getPush_answer().contains("A")) {
                            aIv.setImageResource(R.mipmap.a_n);
                        }

                        if (examTopicBean.getData().getList().get(position).getPush_answer().contains("B")) {
                            Log.i("myAnswer", "instantiateItem: 我被执行了");
                            bIv.setImageResource(R.mipmap.b_n);
                        }

                        if (examTopicBean.getData().getList().get(position).getPush_answer().contains("C")) {
                            cIv.setImageResource(R.mipmap.c_n);
                        }

                        if (examTopicBean.getData().getList().get(position).getPush_answer().contains("D")) {
                            dIv.setImageResource(R.mipmap.d_n);

                        }

                        if (examTopicBean.getData().getList().get(position).getPush_answer().contains("E")) {
                            eIv.setImageResource(R.mipmap.e_n);
                        }

                        // The correct-answer pass. A letter found in both strings ends up with the
                        // selected icon, and a letter found only in push_answer keeps its wrong
                        // icon.
                        if (examTopicBean.getData().getList().get(position).getAnswer().contains("A")) {
                            aIv.setImageResource(R.mipmap.a_sel);
                        }

                        if (examTopicBean.getData().getList().get(position).getAnswer().contains("B")) {
                            Log.i("myAnswer", "instantiateItem: 我被执行了");
                            bIv.setImageResource(R.mipmap.b_sel);
                        }

                        if (examTopicBean.getData().getList().get(position).getAnswer().contains("C")) {
                            cIv.setImageResource(R.mipmap.c_sel);
                        }

                        if (examTopicBean.getData().getList().get(position).getAnswer().contains("D")) {
                            dIv.setImageResource(R.mipmap.d_sel);

                        }

                        if (examTopicBean.getData().getList().get(position).getAnswer().contains("E")) {
                            eIv.setImageResource(R.mipmap.e_sel);
                        }
                        mAnswerLl.setVisibility(View.VISIBLE);
                        mResultTv.setVisibility(View.VISIBLE);
                        mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer() + "   我的答案： " + examTopicBean.getData().getList().get(position).getPush_answer());
                        mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                        mAnswerTv.setVisibility(View.VISIBLE);

                    } else {
                        mCommitTv.setVisibility(View.VISIBLE);
                    }

                    //A
                    aIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The view is stored before the answer letter is set, so
                            // handMultipleExam finds mMultipleOne non-null whenever answer1 is
                            // non-empty. The one to five flags and the answer fields are
                            // activity-wide and reset when the page changes.
                            mMultipleOne = aIv;
                            // Toggles the option: the first tap selects it and records "A", the
                            // next tap clears both, e.g. tapping A twice leaves answer1 empty and
                            // one false.
                            if (!one) {
                                //选中
                                aIv.setImageResource(R.mipmap.a_sel);
                                one = true;
                                answer1 = "A";
                            } else {
                                //再次点击取消勾选
                                aIv.setImageResource(R.mipmap.a_nor);
                                one = false;
                                answer1 = "";
                            }

                        }
                    });
                    //B
                    bIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as option A, using the two flag and answer2.
                            mMultipleTwo = bIv;
                            if (!two) {
                                //选中
                                bIv.setImageResource(R.mipmap.b_sel);
                                two = true;

                                answer2 = "B";
                            } else {
                                //再次点击取消勾选
                                bIv.setImageResource(R.mipmap.b_nor);
                                two = false;
                                answer2 = "";

                            }
                        }
                    });
                    //C
                    cIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as option A, using the three flag and answer3.
                            mMultipleThree = cIv;
                            if (!three) {
                                //选中
                                cIv.setImageResource(R.mipmap.c_sel);
                                three = true;
                                answer3 = "C";
                            } else {
                                //再次点击取消勾选
                                cIv.setImageResource(R.mipmap.c_nor);
                                three = false;
                                answer3 = "";

                            }
                        }
                    });
                    //D
                    dIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as option A, using the four flag and answer4.
                            mMultipleFour = dIv;
                            if (!four) {
                                //选中
                                dIv.setImageResource(R.mipmap.d_sel);
                                four = true;
                                answer4 = "D";
                            } else {
                                //再次点击取消勾选
                                dIv.setImageResource(R.mipmap.d_nor);
                                four = false;
                                answer4 = "";

                            }
                        }
                    });
                    //E
                    eIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle as option A, using the five flag and answer5. Option E
                            // only appears when its text is non-empty.
                            mMultipleFIVE = eIv;
                            if (!five) {
                                //选中
                                eIv.setImageResource(R.mipmap.e_sel);
                                five = true;
                                answer5 = "E";
                            } else {
                                //再次点击取消勾选
                                eIv.setImageResource(R.mipmap.e_nor);
                                five = false;
                                answer5 = "";

                            }
                        }
                    });
                    //选项为空
                    if (examTopicBean.getData().getList().get(position).getOption_b() == null || examTopicBean.getData().getList().get(position).getOption_b().isEmpty()) {
                        // Rows B to E are hidden when their text is null or empty.
                        LyTwo.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_c() == null || examTopicBean.getData().getList().get(position).getOption_c().isEmpty()) {
                        LyThree.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_d() == null || examTopicBean.getData().getList().get(position).getOption_d().isEmpty()) {
                        LyFour.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().isEmpty()) {
                        LyFive.setVisibility(View.GONE);
                    }
                    break;
                // Judgement pages check is_answer before filling in the title and options, the
                // reverse of the other types. The end state of the page is the same either way.
                case "3"://判断
                    //判断是否已提交答案，未提交可点击
                    if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                        // The judgement icons are locked the same way as the single-choice ones
                        // once the server reports an answer.
                        ahIv.setEnabled(false);
                        bhIv.setEnabled(false);
                        chIv.setEnabled(false);
                        dhIv.setEnabled(false);
                        ehIv.setEnabled(false);
                        mCommitTv.setVisibility(View.GONE);
                        //我的答案
                        switch (examTopicBean.getData().getList().get(position).getPush_answer()) {
                            // The wrong icon goes first and is overwritten by the correct-answer
                            // switch below when both letters match.
                            case "A":
                                ahIv.setImageResource(R.mipmap.a_n);
                                break;
                            case "B":
                                bhIv.setImageResource(R.mipmap.b_n);
                                break;
                            case "C":
                                chIv.setImageResource(R.mipmap.c_n);
                                break;
                            case "D":
                                dhIv.setImageResource(R.mipmap.d_n);

                                break;
                            case "E":
                                ehIv.setImageResource(R.mipmap.e_n);
                                break;
                        }
                        //正确答案
                        switch (examTopicBean.getData().getList().get(position).getAnswer()) {
                            case "A":
                                ahIv.setImageResource(R.mipmap.a_sel);
                                break;
                            case "B":
                                bhIv.setImageResource(R.mipmap.b_sel);
                                break;
                            case "C":
                                chIv.setImageResource(R.mipmap.c_sel);
                                break;
                            case "D":
                                dhIv.setImageResource(R.mipmap.d_sel);

                                break;
                            case "E":
                                ehIv.setImageResource(R.mipmap.e_sel);
                                break;
                        }
                        // Shows the result line and analysis for an answered judgement question.
                        mAnswerLl.setVisibility(View.VISIBLE);
                        mResultTv.setVisibility(View.VISIBLE);
                        mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer() + "   我的答案： " + examTopicBean.getData().getList().get(position).getPush_answer());
                        mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                        mAnswerTv.setVisibility(View.VISIBLE);
                    } else {
                        mCommitTv.setVisibility(View.VISIBLE);
                    }
                    //判断
                    mTitleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    // The type and id are recorded after the answered check, not before it as the
                    // other types do.
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    mTypeTv.setText("(判断）");
                    mLyOne.setVisibility(View.GONE);
                    mLyTwo.setVisibility(View.GONE);
                    mLyThree.setVisibility(View.VISIBLE);
                    // The judgement options can carry up to five texts. Rows with missing text are
                    // hidden below.
                    mAhTv.setText(examTopicBean.getData().getList().get(position).getOption_a());
                    mBhTv.setText(examTopicBean.getData().getList().get(position).getOption_b());
                    mChTv.setText(examTopicBean.getData().getList().get(position).getOption_c());
                    mDhTv.setText(examTopicBean.getData().getList().get(position).getOption_d());
                    mEhTv.setText(examTopicBean.getData().getList().get(position).getOption_e());
                    //选项为空
                    if (examTopicBean.getData().getList().get(position).getOption_a() == null || examTopicBean.getData().getList().get(position).getOption_a().isEmpty()) {
                        // Same rule as the single-choice rows: a row goes when its option text is
                        // null or empty.
                        mLyAhOne.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_b() == null || examTopicBean.getData().getList().get(position).getOption_b().isEmpty()) {
                        mLyAhTwo.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_c() == null || examTopicBean.getData().getList().get(position).getOption_c().isEmpty()) {
                        mLyAhThree.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_d() == null || examTopicBean.getData().getList().get(position).getOption_d().isEmpty()) {
                        mLyAhFour.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().isEmpty()) {
                        mLyAhFive.setVisibility(View.GONE);
                    }

                    // Same one-of-five highlighting as the single-choice icons, but it records
                    // into dan, currentJudgeImg and currentJudgePosition so handJudgeExam can mark
                    // the tapped view.
                    ahIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ahIv.setImageResource(R.mipmap.a_sel);
                            bhIv.setImageResource(R.mipmap.b_nor);
                            chIv.setImageResource(R.mipmap.c_nor);
                            dhIv.setImageResource(R.mipmap.d_nor);
                            ehIv.setImageResource(R.mipmap.e_nor);
                            dan = "A";
                            currentJudgeImg = ahIv;
                            currentJudgePosition = 1;

                        }
                    });

                    bhIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ahIv.setImageResource(R.mipmap.a_nor);
                            bhIv.setImageResource(R.mipmap.b_sel);
                            chIv.setImageResource(R.mipmap.c_nor);
                            dhIv.setImageResource(R.mipmap.d_nor);
                            ehIv.setImageResource(R.mipmap.e_nor);

                            dan = "B";
                            currentJudgeImg = bhIv;
                            currentJudgePosition = 2;
                        }
                    });

                    chIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ahIv.setImageResource(R.mipmap.a_nor);
                            bhIv.setImageResource(R.mipmap.b_nor);
                            chIv.setImageResource(R.mipmap.c_sel);
                            dhIv.setImageResource(R.mipmap.d_nor);
                            ehIv.setImageResource(R.mipmap.e_nor);

                            dan = "C";
                            currentJudgeImg = chIv;
                            currentJudgePosition = 3;
                        }
                    });

                    dhIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ahIv.setImageResource(R.mipmap.a_nor);
                            bhIv.setImageResource(R.mipmap.b_nor);
                            chIv.setImageResource(R.mipmap.c_nor);
                            dhIv.setImageResource(R.mipmap.d_sel);
                            ehIv.setImageResource(R.mipmap.e_nor);

                            dan = "D";
                            currentJudgeImg = dhIv;
                            currentJudgePosition = 4;
                        }
                    });

                    ehIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ahIv.setImageResource(R.mipmap.a_nor);
                            bhIv.setImageResource(R.mipmap.b_nor);
                            chIv.setImageResource(R.mipmap.c_nor);
                            dhIv.setImageResource(R.mipmap.d_nor);
                            ehIv.setImageResource(R.mipmap.e_sel);

                            dan = "E";
                            currentJudgeImg = ehIv;
                            currentJudgePosition = 5;
                        }
                    });
                    break;
                // Explanation-only questions show no option group. Their submit sends no request
                // and only reveals the stored answer and analysis.
                case "4"://不选任何选项
                    mTitleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    mTypeTv.setText("(解析）");
                    mLyOne.setVisibility(View.GONE);
                    mLyTwo.setVisibility(View.GONE);
                    mLyThree.setVisibility(View.GONE);
                    break;
            }

            // Local aliases for the judgement icons, used by the judgement submit callback to lock
            // them.
            ImageView judgeA = ahIv;
            ImageView judgeB = bhIv;
            ImageView judgeC = chIv;
            ImageView judgeD = dhIv;
            ImageView judgeE = ehIv;
            //提交按钮
            mCommitTv.setOnClickListener(new View.OnClickListener() {
                // There is one submit listener per page, and it switches on the type of the
                // question at this page's position, not on da_type. The posted question id
                // therefore always belongs to the page whose button was pressed.
                @Override
                public void onClick(View view) {
                    switch (examTopicBean.getData().getList().get(position).getQuestion_type()) {
                        case "1":
                            // An empty single means no option was tapped; nothing is sent and a
                            // toast asks for a choice.
                            if (!single.equals("")) {

                                // The type being submitted is recorded just before the request
                                // goes out.
                                examType = 1;
                                showLoadingDialog("提交中");

                                // Posts the user id, question id, test id and the picked letter.
                                // The activity's onSuccess switch has no case for this tag, so the
                                // result is handled in this callback.
                                Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), examTopicBean.getData().getList().get(position).getId(), examTopicBean.getData().getTest_id(), single), CommitAnswerBeanDetail.class, new xCallback() {
                                    @Override
                                    public void onSuccess(String tag, Object body) {
                                        // The dialog is closed before the body is read. A reply
                                        // with null data therefore still closes it but leaves the
                                        // page unlocked and submittable.
                                        dissLoadingDialog();
                                        CommitAnswerBeanDetail commitAnswerBeanDetail= (CommitAnswerBeanDetail) body;
                                        if (commitAnswerBeanDetail.getData()!=null) {
                                            // The answered count and accuracy are refreshed on
                                            // every successful submit and shown later by exitApp.
                                            mAnswers_num =   commitAnswerBeanDetail.getData().getAnswers_num();
                                            mAccuracy =    commitAnswerBeanDetail.getData().getAccuracy();
                                            //A
                                            aoIv.setEnabled(false);
                                            //B
                                            boIv.setEnabled(false);
                                            //C
                                            coIv.setEnabled(false);
                                            //D
                                            doIv.setEnabled(false);
                                            //E
                                            eoIv.setEnabled(false);
                                            // Submit is hidden, disabled, relabelled and made
                                            // fully transparent, so it cannot be reached again on
                                            // this page.
                                            mCommitTv.setVisibility(View.GONE);
                                            mCommitTv.setEnabled(false);
                                            mCommitTv.setText("已提交");
                                            mCommitTv.setAlpha(0);
                                            mResultTv.setVisibility(View.VISIBLE);
                                            mAnswerLl.setVisibility(View.VISIBLE);
                                            // single is used here for "my answer" and is cleared
                                            // only after this line.
                                            mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer() + "   我的答案： " + single);
                                            mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                                            mAnswerTv.setVisibility(View.VISIBLE);
                                            // handSingleExam does not read single. It marks
                                            // currentImage using currentPosition, both of which
                                            // were set by the last single-choice tap.
                                            single = "";

                                            // An is_answer of 1 in the reply means the answer was
                                            // correct; any other value marks it wrong, e.g.
                                            // picking C with is_answer 0 puts c_n on the tapped
                                            // view.
                                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                                handSingleExam(true);
                                            } else {
                                                handSingleExam(false);
                                            }
                                            //是否完成刷题
                                            if (commitAnswerBeanDetail.getData().getIs_end() == 1) {
                                                // exitApp(1) opens the completion dialog, whose
                                                // button only dismisses it and leaves the activity
                                                // open.
                                                exitApp(commitAnswerBeanDetail.getData().getIs_end());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // On error only the dialog is closed. The selection in
                                        // single is kept, so tapping submit again resends the same
                                        // letter.
                                        dissLoadingDialog();
                                    }

                                    @Override
                                    public void onFinished(String msg) {

                                    }

                                    @Override
                                    public void onStart(String msg) {

                                    }
                                });
                            } else {
                                ToastInfo("请选择选项");
                            }
                            break;
                        case "2":
                            // Collects slots 1 to 6 in order and appends each non-empty one with a
                            // comma, e.g. A and C picked give "A,C," before the trailing comma is
                            // removed.
                            List<String> checkList = new ArrayList<String>();
                            // more is reset before joining, so a value left from a previous
                            // attempt is not prefixed to this one.
                            more = "";
                            checkList.add(answer1);
                            checkList.add(answer2);
                            checkList.add(answer3);
                            checkList.add(answer4);
                            checkList.add(answer5);
                            checkList.add(answer6);
                            for (String check : checkList) {
                                if (!check.equals("")) {
                                    more = more + check + ",";
                                }
                            }
                            //A
                            if (!more.equals("")) {
                                // The options are locked as soon as a non-empty set is built,
                                // before the request goes out, so the picks cannot change while it
                                // is in flight.
                                aIv.setEnabled(false);
                                //B
                                bIv.setEnabled(false);
                                //C
                                cIv.setEnabled(false);
                                //D
                                dIv.setEnabled(false);
                                //E
                                eIv.setEnabled(false);
                                // Drops the trailing comma, e.g. "A,C," becomes "A,C". That is the
                                // string posted and shown as the user's answer.
                                more = more.substring(0, more.length() - 1);
                                more.replace(",", "");
                                Log.i("more", "onClick: " + more.replace(",", ""));
                            } else {
                                ToastInfo("请选择选项");
                            }

                            // Records this page as the current question before sending.
                            da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                            da_id = examTopicBean.getData().getList().get(position).getId();
                            // An empty set sends nothing. The else branch below hides the result
                            // rows instead.
                            if (!more.equals("")) {
                                examType = 2;
                                showLoadingDialog("提交中");
                                // Posts the joined letters in the same request shape as the
                                // single-choice submit.
                                Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), examTopicBean.getData().getList().get(position).getId(), examTopicBean.getData().getTest_id(), more), CommitAnswerBeanDetail.class, new xCallback() {
                                    @Override
                                    public void onSuccess(String tag, Object body) {
                                        dissLoadingDialog();
                                        CommitAnswerBeanDetail commitAnswerBeanDetail= (CommitAnswerBeanDetail) body;
                                        if (commitAnswerBeanDetail.getData()!=null) {
                                            mAnswers_num =   commitAnswerBeanDetail.getData().getAnswers_num();
                                            mAccuracy =    commitAnswerBeanDetail.getData().getAccuracy();
                                            mResultTv.setVisibility(View.VISIBLE);
                                            mAnswerLl.setVisibility(View.VISIBLE);
                                            // The count is taken from the pager's visible index,
                                            // not from this page's position, e.g. visible index 3
                                            // gives 4.
                                            page_count = mPagerVp.getCurrentItem() + 1;
                                            mCountTv.setText(page_count + "");

                                            mCommitTv.setVisibility(View.GONE);
                                            mCommitTv.setEnabled(false);
                                            mCommitTv.setText("已提交");
                                            mCommitTv.setAlpha(0);
                                            mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer() + "   我的答案： " + more);
                                            mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                                            mAnswerTv.setVisibility(View.VISIBLE);
                                            // Only more is cleared here. The answer slots must
                                            // survive until handMultipleExam has marked them.
                                            more = "";

                                            // handMultipleExam reads answer1 to answer5 to find
                                            // the picked views, marks them right or wrong as a
                                            // group, and then clears the slots and flags.
                                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                                handMultipleExam(true);
                                            } else {
                                                handMultipleExam(false);
                                            }
                                            // The completion dialog opens only when the reply's
                                            // is_end is 1.
                                            if (commitAnswerBeanDetail.getData().getIs_end() == 1) {
                                                exitApp(commitAnswerBeanDetail.getData().getIs_end());
                                            }
                                        }


                                    }

                                    @Override
                                    public void onError(String msg) {
                                        dissLoadingDialog();
                                    }

                                    @Override
                                    public void onFinished(String msg) {

                                    }

                                    @Override
                                    public void onStart(String msg) {

                                    }
                                });

                            } else {
                                ToastInfo("请选择选项");
                                // With nothing picked, the result line and analysis are hidden so
                                // the page shows only the question and options.
                                mResultTv.setVisibility(View.GONE);
                                mAnswerLl.setVisibility(View.GONE);
                            }
                            break;
                        case "3":
                            // An empty dan means no judgement option was tapped on this page since
                            // it was last selected or submitted.
                            if (!dan.equals("")) {
                                examType = 3;
                                showLoadingDialog("提交中");
                                //判断
                                Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), examTopicBean.getData().getList().get(position).getId(), examTopicBean.getData().getTest_id(), dan), CommitAnswerBeanDetail.class, new xCallback() {
                                    @Override
                                    public void onSuccess(String tag, Object body) {
                                        dissLoadingDialog();
                                        CommitAnswerBeanDetail commitAnswerBeanDetail= (CommitAnswerBeanDetail) body;
                                        if (commitAnswerBeanDetail.getData()!=null) {
                                            mAnswers_num =   commitAnswerBeanDetail.getData().getAnswers_num();
                                            mAccuracy =    commitAnswerBeanDetail.getData().getAccuracy();
                                            //A
                                            judgeA.setEnabled(false);
                                            //B
                                            judgeB.setEnabled(false);
                                            //C
                                            judgeC.setEnabled(false);
                                            //D
                                            judgeD.setEnabled(false);
                                            //E
                                            judgeE.setEnabled(false);
                                            mResultTv.setVisibility(View.VISIBLE);
                                            mAnswerLl.setVisibility(View.VISIBLE);
                                            // The counter is taken from the visible pager index
                                            // plus one, as in the multiple-choice reply.
                                            page_count = mPagerVp.getCurrentItem() + 1;
                                            mCountTv.setText(page_count + "");

                                            mCommitTv.setVisibility(View.GONE);
                                            mCommitTv.setEnabled(false);
                                            mCommitTv.setText("已提交");
                                            mCommitTv.setAlpha(0);
                                            mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer() + "   我的答案： " + dan);
                                            mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                                            mAnswerTv.setVisibility(View.VISIBLE);
                                            // dan is cleared after the result text has used it.
                                            // handJudgeExam reads currentJudgeImg and
                                            // currentJudgePosition instead.
                                            dan = "";

                                            // An is_answer of 1 marks the tapped judgement view
                                            // with its right icon; any other value marks it wrong.
                                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                                //回答正确
                                                handJudgeExam(true);
                                            } else {
                                                handJudgeExam(false);
                                            }
                                            if (commitAnswerBeanDetail.getData().getIs_end() == 1) {
                                                exitApp(commitAnswerBeanDetail.getData().getIs_end());
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(String msg) {
                                        dissLoadingDialog();
                                    }

                                    @Override
                                    public void onFinished(String msg) {

                                    }

                                    @Override
                                    public void onStart(String msg) {

                                    }
                                });
                                // The judgement question is recorded as current after the post
                                // call.
                                da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                                da_id = examTopicBean.getData().getList().get(position).getId();
                            } else {
                                // Shown when no judgement option has been tapped; nothing is sent.
                                ToastInfo("请选择选择选项");
                            }
                            break;
                        // Explanation-only questions reveal the answer locally with no request, so
                        // mAnswers_num is not touched and leaving still closes without the dialog
                        // unless other answers were submitted.
                        case "4":
                            mResultTv.setVisibility(View.VISIBLE);
                            mAnswerLl.setVisibility(View.VISIBLE);
                            page_count = mPagerVp.getCurrentItem() + 1;
                            mCountTv.setText(page_count + "");

                            // INVISIBLE, unlike the GONE used after the other submits, keeps the
                            // button's space in the layout.
                            mCommitTv.setVisibility(View.INVISIBLE);
                            mCommitTv.setEnabled(false);
                            mCommitTv.setAlpha(0);
                            // Shows only the correct answer, because nothing was picked on this
                            // kind of page.
                            mResultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer());
                            da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                            da_id = examTopicBean.getData().getList().get(position).getId();
                            mAnswerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                            mAnswerTv.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            });

            // The view itself is the key that isViewFromObject matches against.
            return mListViews.get(position);// 返回该view对象，作为key
        }

        @Override
        public int getCount() {
            // The page count always equals the number of questions in the reply, because onSuccess
            // inflates one view per question.
            return mListViews.size();// 返回数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches by identity, since instantiateItem returns the page view itself as the key.
            return arg0 == arg1;
        }
    }

    /**
     * Sets the title bar background and routes its back icon through the same choice as the system
     * back button.
     */
    @Override
    protected void initTitleBar(RelativeLayout bg, TextView left, ImageView ivLeft, TextView center, ImageView ivRight, TextView rightText) {
            super.initTitleBar(bg, left, ivLeft, center, ivRight, rightText);
        bg.setBackgroundResource(R.mipmap.title_bg);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once any submit has returned data, leaving goes through the summary dialog with
                // isEnd 0. Before that, the activity closes directly.
                if (mAnswers_num != null && !mAnswers_num.isEmpty()) {
                    exitApp(0);
                } else {
                   animFinsh();
                }

            }
        });
    }


    /**
     * 退出当前页面
     */
    @Override
    public void onBackPressed() {
        // Same rule as the title-bar back icon: a non-empty mAnswers_num shows the summary,
        // otherwise the activity closes.
        if (mAnswers_num != null && !mAnswers_num.isEmpty()) {
            exitApp(0);
        } else {
            animFinsh();
        }
    }


    /**
     * An isEnd of 1 shows the completion title and a button that only dismisses the dialog. Any
     * other value shows the default title, and the button closes the activity too, whether confirm
     * is true or false.
     */
    private void exitApp(int isEnd) {
        String strSuspend = "";
        if (isEnd == 1) {
            strSuspend = "题目已答完";
        } else {
            strSuspend = "题库宝典";
        }

        // The dialog shows the answered count from the last reply, the accuracy with "%" appended
        // and the chosen title.
        new CustomExitAppDialog(ExerciseTopicActivity.this, R.style.exitDialog, mAnswers_num, mAccuracy + "%", strSuspend, new CustomExitAppDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (isEnd == 1) {//题库做完，继续按钮不在执行其他操作
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    animFinsh();
                }
            }

        }).show();
    }


    //单选题目选项是否回答正确
    private void handSingleExam(boolean flag) {

        // currentImage stays null until the first single-choice tap, and then nothing is marked.
        // Only positions 1 to 5 are handled, e.g. position 2 with flag true puts b_y on the tapped
        // view.
        if (currentImage != null) {

            switch (currentPosition) {
                case 1:
                    if (flag) {
                        currentImage.setImageResource(R.mipmap.a_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.a_n);
                    }
                    break;

                case 2:
                    if (flag) {
                        currentImage.setImageResource(R.mipmap.b_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.b_n);
                    }
                    break;
                case 3:
                    if (flag) {
                        currentImage.setImageResource(R.mipmap.c_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.c_n);
                    }
                    break;
                case 4:
                    if (flag) {
                        currentImage.setImageResource(R.mipmap.d_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.d_n);
                    }
                    break;
                case 5:
                    if (flag) {
                        currentImage.setImageResource(R.mipmap.e_y);
                    } else {
                        currentImage.setImageResource(R.mipmap.e_n);
                    }
                    break;
            }


        }
    }

    //判断题目选项是否回答正确
    private void handJudgeExam(boolean flag) {
        // Same marking as handSingleExam, applied to the last tapped judgement view. It does
        // nothing before the first judgement tap.
        if (currentJudgeImg != null) {

            switch (currentJudgePosition) {
                case 1:
                    if (flag) {
                        currentJudgeImg.setImageResource(R.mipmap.a_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.a_n);
                    }
                    break;

                case 2:
                    if (flag) {
                        currentJudgeImg.setImageResource(R.mipmap.b_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.b_n);
                    }
                    break;
                case 3:
                    if (flag) {
                        currentJudgeImg.setImageResource(R.mipmap.c_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.c_n);
                    }
                    break;
                case 4:
                    if (flag) {
                        currentJudgeImg.setImageResource(R.mipmap.d_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.d_n);
                    }
                    break;
                case 5:
                    if (flag) {
                        currentJudgeImg.setImageResource(R.mipmap.e_y);
                    } else {
                        currentJudgeImg.setImageResource(R.mipmap.e_n);
                    }
                    break;
            }


        }
    }

    //多选题目选项是否回答正确
    private void handMultipleExam(boolean flag) {
        // A true flag puts the right icon on every picked option and false puts the wrong icon on
        // each, so the whole set is judged together. Slot 6 has no view and is never marked.
        if (flag) {//回答正确


            if (!answer1.isEmpty()) {
                mMultipleOne.setImageResource(R.mipmap.a_y);
            }
            if (!answer2.isEmpty()) {
                mMultipleTwo.setImageResource(R.mipmap.b_y);
            }
            if (!answer3.isEmpty()) {
                mMultipleThree.setImageResource(R.mipmap.c_y);
            }
            if (!answer4.isEmpty()) {
                mMultipleFour.setImageResource(R.mipmap.d_y);
            }
            if (!answer5.isEmpty()) {
                mMultipleFIVE.setImageResource(R.mipmap.e_y);
            }

        } else {//回答错误

            if (!answer1.isEmpty()) {
                mMultipleOne.setImageResource(R.mipmap.a_n);
            }
            if (!answer2.isEmpty()) {
                mMultipleTwo.setImageResource(R.mipmap.b_n);
            }
            if (!answer3.isEmpty()) {
                mMultipleThree.setImageResource(R.mipmap.c_n);
            }
            if (!answer4.isEmpty()) {
                mMultipleFour.setImageResource(R.mipmap.d_n);
            }
            if (!answer5.isEmpty()) {
                mMultipleFIVE.setImageResource(R.mipmap.e_n);
            }
        }

        //改变完成后，初始化答案
        answer1 = "";
        // The slots and flags are cleared so the next multiple-choice submit starts from nothing
        // picked, and the first tap on each option selects it.
        answer2 = "";
        answer3 = "";
        answer4 = "";
        answer5 = "";
        answer6 = "";
        one = two = three = four = five = six = false;
    }


    @Override
    protected int loadLayout() {
        // Supplies the activity layout, which contains the pager, the counters and the fallback
        // text that onSuccess toggles.
        return R.layout.activity_exercise_topic;
    }
}
