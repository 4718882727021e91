/*
 * Shows a practice record as a swipeable pager of questions that the user can answer, submit and
 * review one by one. init reads the record id and type from the intent and, for type "1", requests
 * the question list. onSuccess then inflates one page per question and opens the pager just after
 * the last answered one. ViewPagerAdapter binds each page by question type and wires option taps
 * into shared pending-answer fields, which the page's submit button posts. Each reply recolors the
 * tapped icons and updates the count, accuracy and end flag that decide how leaving is handled.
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

import com.talvalia.smile.internet.user_interface.xCallback;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.dialog.CustomExerciseAppDialog;
import com.brivotor.net.bean.CommitAnswerBean;
import com.brivotor.net.bean.CommitAnswerBeanDetail;
import com.brivotor.net.bean.ExerciseDoRecordDetailBean;
import com.brivotor.net.bean.TopicCommitBean;
import com.brivotor.net.param.ExerciseDoRecordDetailParm;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the BaseActivity hooks loadLayout, init, initTitleBar, onSuccess and onBackPressed,
 * and relies on inherited helpers such as Post, showLoadingDialog, dissLoadingDialog, ToastInfo
 * and animFinsh. Most fields below are shared between the pager pages, because only one page can
 * be answered at a time.
 */
public class ExerciseDoRecordActivity extends BaseActivity {
    private ViewPager mPagerVp;
    /**
     * Holds the one-based "current/total" label, for example "3/10" on the third of ten questions.
     * It is written in onSuccess and again on every page change.
     */
    private TextView mPageTv;
    private TextView mTimeTv;
    /**
     * The full reply of the detail request. The adapter reads every question from its data list by
     * pager position, so it must be assigned before the adapter is created, and the list order
     * must match the order of views.
     */
    private ExerciseDoRecordDetailBean examTopicBean;
    private TextView mCountTv;
    /**
     * Record id taken from the intent extra "id" and sent, together with the user id, in the
     * detail request.
     */
    private String id;
    private ViewPagerAdapter adapters;
    /**
     * Intent extra "type". Only the value "1" starts a request in init. With any other value no
     * request is made, so no pages are built.
     */
    private String read_type;
    private String TAG = "top";
    /**
     * One-based index of the single-choice option that was tapped last (1 for A through 5 for E).
     * It is set by the option listeners and read by handSingleExam to pick the icon pair.
     */
    private int currentPosition = 1;
    /**
     * Question type of the latest submit: 1 for single, 2 for multiple, 3 for judge. The
     * activity-level onSuccess reads it to decide which hand method recolors the icons for a
     * pushAnswer reply.
     */
    private int examType = 1;
    /**
     * One-based pager index of the page whose answer was submitted last. Example: a submit on
     * pager item 4 stores 5, which mCountTv then shows.
     */
    private int page_count;
    /**
     * Holds one inflated page per question, in data-list order. It is passed directly to the
     * adapter, so the adapter and this field share the same list.
     */
    private List<View> views = new ArrayList<>();
    private int[] img = {R.mipmap.a_nor, R.mipmap.b_nor, R.mipmap.c_nor, R.mipmap.d_nor, R.mipmap.e_nor, R.mipmap.f_nor,};
    /**
     * Toggle state for multiple-choice options A to E. The flags are shared by all pages and reset
     * when the page changes.
     */
    private boolean one = false, two = false, three = false, four = false, five = false, six = false, o_a = false, o_b = false, o_c = false, o_d = false, t_a = false, t_b = false;
    /**
     * Icon of the single-choice option that was tapped last. It stays null until the first tap,
     * and in that state handSingleExam does nothing.
     */
    private ImageView currentImage;
    /**
     * Judge-question counterparts of currentImage and currentPosition, which the judge option
     * listeners set and handJudgeExam reads.
     */
    private ImageView currentJudgeImg;
    private int currentJudgePosition;
    /**
     * Each of these five is set only when its letter is tapped on a multiple-choice page, so
     * handMultipleExam recolors the icons on the page where the taps happened.
     */
    private ImageView mMultipleOne;
    private ImageView mMultipleTwo;
    private ImageView mMultipleThree;
    private ImageView mMultipleFour;
    private ImageView mMultipleFIVE;
    private String adMode;
    private TextView mTextShow;
    private FrameLayout mExpressContainer;
    private String chapingCode = "";

    private TopicCommitBean topicCommitBean;
    boolean isShow = false;
    /**
     * Answered count as text. While it is null or empty, both back paths call animFinsh without
     * showing the summary dialog.
     */
    private String mAnswers_num;
    /**
     * Accuracy as a whole-number percentage. showDialog appends "%", so 80 is shown as "80%".
     */
    private int mAccuracy;
    /**
     * Copied from the server on load and after every submit. When it is 1, leaving calls animFinsh
     * directly. Otherwise, once an answer has been submitted, leaving opens the summary dialog
     * first.
     */
    private int is_end;
    /**
     * Becomes true after the first submit that succeeds in this screen. It is never reset, and it
     * lets back navigation show the summary dialog.
     */
    private boolean hasState = false;
    /**
     * Overwritten whenever a page is instantiated or submitted. Because the pager also builds
     * neighbouring pages ahead of time, these can describe a page other than the visible one.
     */
    private String da_id = "";
    private String da_type = "";
    /**
     * single, more and dan hold the pending single, multiple and judge answers. Each is cleared
     * when its submit succeeds or the page changes, so a failed request keeps the choice for a
     * retry.
     */
    private String single = "";
    private String more = "";
    private String dan = "";
    /**
     * Letter slots for a multiple-choice answer, one per option. A slot is empty when its option
     * is not chosen. answer6 is only ever reset, so at most five letters are sent.
     */
    private String answer1 = "";
    private String answer2 = "";
    private String answer3 = "";
    private String answer4 = "";
    private String answer5 = "";
    private String answer6 = "";
    private long startTime = 0;

    @Override
    protected void initTitleBar(RelativeLayout mTitleBarRl, TextView mTitleLeftTv, ImageView mTitleLeftImg, TextView mTitleTv, ImageView mTitleRightImg, TextView mRight) {
        super.initTitleBar(mTitleBarRl, mTitleLeftTv, mTitleLeftImg, mTitleTv, mTitleRightImg, mRight);
        mTitleBarRl.setBackgroundResource(R.mipmap.title_bg);
        mTitleLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example paths: with no count yet, animFinsh is called. With a count but no
                // submit in this screen, animFinsh is called. After a submit, is_end 1 calls
                // animFinsh, and is_end 0 opens the summary, whose button then calls animFinsh.
                if (mAnswers_num != null && !mAnswers_num.isEmpty()) {
                    if (hasState) {
                        if (is_end == 1) {
                            animFinsh();
                        } else {
                            showDialog(mAnswers_num, mAccuracy, is_end,false);
                        }
                    } else {
                        animFinsh();
                    }
                } else {
                    animFinsh();
                }
            }
        });

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_exercise_topic;
    }

    @Override
    protected void init() {
        super.init();
        NoSlide();
        id = getIntent().getStringExtra("id");
        initTitle(getIntent().getStringExtra("title"));
        read_type = getIntent().getStringExtra("type");
        // A switch on a String calls hashCode on it, so the "type" extra must be present; a
        // missing extra throws here.
        switch (read_type) {

            case "1":
                // The loading dialog opened here is closed in onSuccess after the detail reply has
                // been processed, in both the success and the failure branch.
                showLoadingDialog("加载中");
                // Sends the user id and the record id. onSuccess handles this api string in its
                // first case.
                Post("Topic/answerTopicInfo", new ExerciseDoRecordDetailParm(getUserInfo().getId(), id), ExerciseDoRecordDetailBean.class);
                break;
        }
        // Looked up after the request has been sent. The code shown never reads this container
        // again.
        mExpressContainer = mRootView.findViewById(R.id.mExpressContainer);
    }


    @Override
    public void onSuccess(String api, Object result) {
        super.onSuccess(api, result);
        switch (api) {
            case "Topic/answerTopicInfo":

                // views is cleared before pages are inflated, so a repeated load does not append a
                // second set of pages to the list the adapter uses.
                examTopicBean = (ExerciseDoRecordDetailBean) result;
                views.clear();
                int a = -1;
                // SUCCESS comes from the base class. When the code differs, the else branch hides
                // the pager and shows mTextShow instead.
                if (examTopicBean.getCode().equals(SUCCESS)) {
                    for (int i = 0; i < examTopicBean.getData().getList().size(); i++) {

                        // a ends up as the index of the last item whose id equals last_tid,
                        // compared as a string. If no id matches, a stays -1.
                        if (examTopicBean.getData().getList().get(i).getId().equals((String.valueOf(examTopicBean.getData().getLast_tid())))) {//如果当前ID==对应后台返回的当前做题位置
                            a = i;//表示当前做题的位置 描述是第n题
                        }
                        // Inflated without a parent. The adapter adds each page to the pager
                        // container only when the pager asks for that position.
                        View item = this.mActivity.getLayoutInflater().inflate(R.layout.item_layout_exam, null);
                        views.add(item);

                    }
                    // a moves to the page after the matched index, kept within the last page.
                    // Example: the match is at index 2, so the pager opens index 3 and the label
                    // reads "4/N". With no match, the first page opens and the label reads "1/N".
                    a = Math.min(a + 1, views.size() - 1);
                    mPageTv.setText((a + 1) + "/" + examTopicBean.getData().getList().size());
                    // The adapter wraps the activity's own views list, so getCount equals the
                    // number of questions just inflated.
                    adapters = new ViewPagerAdapter(views);
                    mPagerVp.setAdapter(adapters);

                    // Runs after setAdapter so the pager knows the page count. Which page is
                    // opened first depends on a, computed above.
                    mPagerVp.setCurrentItem(a);
                    // The listener is added every time this case runs. It keeps the label in step
                    // with the visible page and drops pending choices.
                    mPagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Uses the same one-based form as the initial label. Example: moving
                            // to position 6 of 20 shows "7/20".
                            mPageTv.setText((position + 1) + "/" + examTopicBean.getData().getList().size());
                            // A choice belongs to the page it was made on.
                            single = dan = more = answer1 = answer2 = answer3 = answer4 = answer5 = answer6 = "";
                            one = two = three = four = five = six = false;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    Log.i("kakakak", examTopicBean.getData().getIs_end() + "");
                    // is_end, mAnswers_num and mAccuracy are all set from this load, so back
                    // navigation has valid values even before any submit.
                    is_end = examTopicBean.getData().getIs_end();
                    //判断是否回答结束 1 已经回答结束  0未回答结束
                    if (examTopicBean.getData().getIs_end() == 1) {
                        // isFirst is true, so when the record is already finished the dialog's
                        // button only dismisses it and the user stays to review. Accuracy arrives
                        // as text and must be a plain integer, such as "85"; parseInt throws on
                        // anything else.
                        showDialog(String.valueOf(examTopicBean.getData().getComplete_num()), Integer.parseInt(examTopicBean.getData().getAccuracy()), examTopicBean.getData().getIs_end(), true);
                    }

                    // String.valueOf never returns an empty string, so after a successful load
                    // back handling depends only on hasState and is_end.
                    mAnswers_num = String.valueOf(examTopicBean.getData().getComplete_num());
                    mAccuracy = Integer.parseInt(examTopicBean.getData().getAccuracy());

                } else {
                    // On a non-success code, the pager is hidden in favour of the mTextShow view,
                    // and is_end and the counts keep their defaults.
                    mTextShow.setVisibility(View.VISIBLE);
                    mPagerVp.setVisibility(View.GONE);
                }

                dissLoadingDialog();
                break;
            case "Topic/pushAnswer":
                // Any pushAnswer reply that reaches this method marks that a submit happened, even
                // if it carries no data.
                if (!hasState) {
                    hasState = true;
                }
                CommitAnswerBeanDetail commitAnswerBeanDetail = (CommitAnswerBeanDetail) result;

                // Without data, the counts, the end flag and the icons are left unchanged.
                if (commitAnswerBeanDetail.getData() != null) {
                    mAnswers_num = commitAnswerBeanDetail.getData().getAnswers_num();
                    mAccuracy = commitAnswerBeanDetail.getData().getAccuracy();
                    is_end = commitAnswerBeanDetail.getData().getIs_end();
                    // examType was set by the submit button that sent the request. Its value
                    // chooses which icon set to recolor, and is_answer 1 means the answer was
                    // correct.
                    switch (examType) {

                        case 1:
                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                handSingleExam(true);
                            } else {
                                handSingleExam(false);
                            }
                            break;
                        case 2:
                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                handMultipleExam(true);
                            } else {
                                handMultipleExam(false);
                            }
                            break;

                        case 3:
                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                handJudgeExam(true);
                            } else {
                                handJudgeExam(false);
                            }
                    }
                    // isFirst is false, so the dialog's button calls animFinsh once the last
                    // question has been answered.
                    if (is_end == 1) {
                        showDialog(commitAnswerBeanDetail.getData().getAnswers_num(), commitAnswerBeanDetail.getData().getAccuracy(), is_end,false);
                    }


                }

                break;
        }
    }

    /**
     * Builds and shows the summary dialog. The title depends on is_end, and accuracy is shown with
     * a "%" suffix. Only a finished record opened at load time (isFirst true) keeps the user on
     * this screen when the button is pressed.
     */
    private void showDialog(String answers_num, int accuracy, int is_end, boolean isFirst) {
        String title;
        if (is_end == 1) {
            title = "题已答完";
        } else {
            title = "已答题数";
        }
        CustomExerciseAppDialog dialog = new CustomExerciseAppDialog(this, R.style.exitDialog, answers_num, accuracy + "%", title, new CustomExerciseAppDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // is_end and isFirst here are the method parameters captured when the dialog was
                // built, not later values of the field. The confirm flag is not read, so every
                // button follows the same branch.
                if (is_end == 1) {
                    if (isFirst){
                        dialog.dismiss();
                    }else {
                        animFinsh();
                        dialog.dismiss();
                    }
                } else {


                        animFinsh();
                        dialog.dismiss();


                }
            }

        });
        dialog.show();
    }






    @Override
    public void onBackPressed() {
        if (mAnswers_num != null && !mAnswers_num.isEmpty()) {
            // If nothing has been submitted in this screen, no summary is shown, even when the
            // loaded record already has answers.
            if (!hasState) {
                animFinsh();
                return;
            }
            if (is_end == 1) {
                animFinsh();
            } else {
                showDialog(mAnswers_num, mAccuracy, is_end,false);


            }
        } else {
            animFinsh();
        }

    }


    //    ####### 回答类型
    private void handSingleExam(boolean isCorrect) {
        if (currentImage != null)
            switch (currentPosition) {
                case 1:
                    currentImage.setImageResource(isCorrect ? R.mipmap.a_y : R.mipmap.a_n);
                    break;
                case 2:
                    currentImage.setImageResource(isCorrect ? R.mipmap.b_y : R.mipmap.b_n);
                    break;
                case 3:
                    currentImage.setImageResource(isCorrect ? R.mipmap.c_y : R.mipmap.c_n);
                    break;
                case 4:
                    currentImage.setImageResource(isCorrect ? R.mipmap.d_y : R.mipmap.d_n);
                    break;
                case 5:
                    currentImage.setImageResource(isCorrect ? R.mipmap.e_y : R.mipmap.e_n);
                    break;
            }
    }

    /**
     * Same mapping as handSingleExam, applied to the judge icon recorded by the judge option
     * listeners.
     */
    private void handJudgeExam(boolean isCorrect) {

        if (currentJudgeImg != null)
            switch (currentJudgePosition) {
                case 1:
                    currentJudgeImg.setImageResource(isCorrect ? R.mipmap.a_y : R.mipmap.a_n);
                    break;
                case 2:
                    currentJudgeImg.setImageResource(isCorrect ? R.mipmap.b_y : R.mipmap.b_n);
                    break;
                case 3:
                    currentJudgeImg.setImageResource(isCorrect ? R.mipmap.c_y : R.mipmap.c_n);
                    break;
                case 4:
                    currentJudgeImg.setImageResource(isCorrect ? R.mipmap.d_y : R.mipmap.d_n);
                    break;
                case 5:
                    currentJudgeImg.setImageResource(isCorrect ? R.mipmap.e_y : R.mipmap.e_n);
                    break;
            }
    }


    /**
     * The server judges the whole multiple answer at once, so every chosen letter receives the
     * same outcome image. Example: A and C chosen and judged wrong give A the a_n image and C the
     * c_n image. Unchosen letters keep their icons.
     */
    private void handMultipleExam(boolean isCorrect) {
        // The answer slots are checked rather than the toggle flags because the slots are what was
        // sent. The mMultiple fields point at the icons tapped on that page.
        if (isCorrect) {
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
        } else {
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
        // The letter slots and toggles are cleared so the next multiple-choice question starts
        // empty.
        answer1 = "";
        answer2 = "";
        answer3 = "";
        answer4 = "";
        answer5 = "";
        answer6 = "";
        one = two = three = four = five = six = false;
    }

    //    ######## 设置ViewPager
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public ViewPagerAdapter(List<View> mListViews) {
            // Stores the list as passed, so it is the same list as the activity's views field.
            this.mListViews = mListViews;//构造方法，参数是我们的页卡，这样比较方便。
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removes the page from the container. The view stays in the list with its
            // listeners, and a later instantiateItem reuses it.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The stored page is added to the container first and then bound. The same object is
            // returned at the end, which matches the identity test in isViewFromObject.
            View view = mListViews.get(position);
            container.addView(view);


            TextView titleTv = view.findViewById(R.id.item_layout_title_tv);
            TextView typeTv = view.findViewById(R.id.item_layout_type_tv);
            TextView commitTv = view.findViewById(R.id.item_layout_commit_tv);
            TextView resultTv = view.findViewById(R.id.item_layout_result_tv);
            TextView answerTv = view.findViewById(R.id.item_layout_answer_tv);
            LinearLayout answerLayout = view.findViewById(R.id.item_layout_answer_ll);
            ImageView imgIv = view.findViewById(R.id.item_layout_img_iv);

            //单多选模块
            LinearLayout oneLl = view.findViewById(R.id.item_layout_one_ll);
            LinearLayout twoLl = view.findViewById(R.id.item_layout_two_ll);
            LinearLayout thirdLl = view.findViewById(R.id.item_layout_third_ll);
            //多选题
            final TextView aTv = view.findViewById(R.id.item_layout_a_tv);
            final ImageView aIv = view.findViewById(R.id.item_layout_a_iv);
            final ImageView bIv = view.findViewById(R.id.item_layout_b_iv);
            final TextView bTv = view.findViewById(R.id.item_layout_b_tv);
            final ImageView cIv = view.findViewById(R.id.item_layout_c_iv);
            final TextView cTv = view.findViewById(R.id.item_layout_c_tv);
            final ImageView dIv = view.findViewById(R.id.item_layout_d_iv);
            final TextView dTv = view.findViewById(R.id.item_layout_d_tv);
            final ImageView eIv = view.findViewById(R.id.item_layout_e_iv);

            final TextView eTv = view.findViewById(R.id.item_layout_e_tv);
            //单选题
            final ImageView aoIv = view.findViewById(R.id.item_layout_ao_iv);
            final TextView aoTv = view.findViewById(R.id.item_layout_ao_tv);
            final ImageView boIv = view.findViewById(R.id.item_layout_bo_iv);
            final TextView boTv = view.findViewById(R.id.item_layout_bo_tv);
            final ImageView coIv = view.findViewById(R.id.item_layout_co_iv);
            final TextView coTv = view.findViewById(R.id.item_layout_co_tv);
            final ImageView doIv = view.findViewById(R.id.item_layout_do_iv);
            final TextView doTv = view.findViewById(R.id.item_layout_do_tv);
            final ImageView eoIv = view.findViewById(R.id.item_layout_eo_iv);
            final TextView eoTv = view.findViewById(R.id.item_layout_eo_tv);
            //判断题
            final ImageView ahIv = view.findViewById(R.id.item_layout_ah_iv);
            final TextView ahTv = view.findViewById(R.id.item_layout_ah_tv);
            final ImageView bhIv = view.findViewById(R.id.item_layout_bh_iv);
            final TextView bhTv = view.findViewById(R.id.item_layout_bh_tv);
            final ImageView chIv = view.findViewById(R.id.item_layout_ch_iv);
            final TextView chTv = view.findViewById(R.id.item_layout_ch_tv);
            final ImageView dhIv = view.findViewById(R.id.item_layout_dh_iv);
            final TextView dhTv = view.findViewById(R.id.item_layout_dh_tv);
            final ImageView ehIv = view.findViewById(R.id.item_layout_eh_iv);
            final TextView ehTv = view.findViewById(R.id.item_layout_eh_tv);
            //多选item布局
            LinearLayout thirdLy = view.findViewById(R.id.ly_three);
            LinearLayout fourthLy = view.findViewById(R.id.ly_four);
            LinearLayout fiftyLy = view.findViewById(R.id.ly_five);
            //单选item布局
            LinearLayout thirdSingif = view.findViewById(R.id.ly_ao_three);
            LinearLayout fourthSingif = view.findViewById(R.id.ly_ao_four);
            LinearLayout fiftySingif = view.findViewById(R.id.ly_ao_five);
            //判断item布局
            LinearLayout ahOneLy = view.findViewById(R.id.ly_ah_one);

            LinearLayout ahTwoLy = view.findViewById(R.id.ly_ah_two);
            LinearLayout ahthreeLy = view.findViewById(R.id.ly_ah_three);
            LinearLayout fourthLy1 = view.findViewById(R.id.ly_ah_four);
            LinearLayout fiftyLy1 = view.findViewById(R.id.ly_ah_five);

            // The image view is shown only for a non-null, non-empty URL, and loading goes through
            // the base Glide helper. Otherwise the view is hidden, so an earlier image does not
            // remain when a page is rebound.
            if (examTopicBean.getData().getList().get(position).getImg_url() != null && !examTopicBean.getData().getList().get(position).getImg_url().equals("")) {
                imgIv.setVisibility(View.VISIBLE);
                Glide(examTopicBean.getData().getList().get(position).getImg_url(), imgIv);
            } else {
                imgIv.setVisibility(View.GONE);
            }
            // A non-zero is_answer marks a question already answered in this record, so its submit
            // button is hidden and the stored answer is shown instead.
            if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                commitTv.setVisibility(View.GONE);
            } else {
                commitTv.setVisibility(View.VISIBLE);
            }
            switch (examTopicBean.getData().getList().get(position).getQuestion_type()) {
//                1单选  2多选  3判断  4解析
                case "1": {
                    // For an answered single-choice question, all five options are disabled and
                    // only the stored letter's icon changes: the _sel image if it equals the
                    // correct answer exactly, otherwise _n. Example: answer "B" and stored answer
                    // "D" give D the d_n image and leave B unmarked.
                    if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                        aoIv.setEnabled(false);
                        boIv.setEnabled(false);
                        coIv.setEnabled(false);
                        doIv.setEnabled(false);
                        eoIv.setEnabled(false);
                        // A stored answer outside A to E matches no case, so no icon changes,
                        // while the result line below still shows both values.
                        switch (examTopicBean.getData().getList().get(position).getPush_answer()) {
                            case "A":
                                if (examTopicBean.getData().getList().get(position).getAnswer().equals("A")) {
                                    aoIv.setImageResource(R.mipmap.a_sel);
                                } else {
                                    aoIv.setImageResource(R.mipmap.a_n);
                                }
                                break;
                            case "B":
                                if (examTopicBean.getData().getList().get(position).getAnswer().equals("B")) {
                                    boIv.setImageResource(R.mipmap.b_sel);
                                } else {
                                    boIv.setImageResource(R.mipmap.b_n);
                                }
                                break;
                            case "C":
                                if (examTopicBean.getData().getList().get(position).getAnswer().equals("C")) {
                                    coIv.setImageResource(R.mipmap.c_sel);
                                } else {
                                    coIv.setImageResource(R.mipmap.c_n);
                                }
                                break;
                            case "D":
                                if (examTopicBean.getData().getList().get(position).getAnswer().equals("D")) {
                                    doIv.setImageResource(R.mipmap.d_sel);
                                } else {
                                    doIv.setImageResource(R.mipmap.d_n);
                                }
                                break;
                            case "E":
                                if (examTopicBean.getData().getList().get(position).getAnswer().equals("E")) {
                                    eoIv.setImageResource(R.mipmap.e_sel);
                                } else {
                                    eoIv.setImageResource(R.mipmap.e_n);
                                }
                                break;

                        }
                        answerLayout.setVisibility(View.VISIBLE);
                        resultTv.setVisibility(View.VISIBLE);
                        // Result line with the correct answer followed by the stored answer, shown
                        // together with the analysis text.
                        resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer()
                                + "   我的答案： " + examTopicBean.getData().getList().get(position).getPush_answer());
                        answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                        answerTv.setVisibility(View.VISIBLE);
                    }
                    titleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    typeTv.setText("(单选题）");
                    oneLl.setVisibility(View.GONE);
                    twoLl.setVisibility(View.VISIBLE);
                    thirdLl.setVisibility(View.GONE);
                    aoTv.setText(examTopicBean.getData().getList().get(position).getOption_a());
                    boTv.setText(examTopicBean.getData().getList().get(position).getOption_b());
                    coTv.setText(examTopicBean.getData().getList().get(position).getOption_c());
                    doTv.setText(examTopicBean.getData().getList().get(position).getOption_d());
                    eoTv.setText(examTopicBean.getData().getList().get(position).getOption_e());
                    // Aliases that the five listeners below capture. Each listener selects one
                    // icon, resets the other four and records the choice.
                    final ImageView ao_iv, bo_iv, co_iv, do_iv, eo_iv;

                    bo_iv = boIv;
                    eo_iv = eoIv;
                    co_iv = coIv;
                    do_iv = doIv;
                    ao_iv = aoIv;
                    // A tap on A records "A" as the pending single answer, together with the icon
                    // and position 1 that handSingleExam uses after the submit.
                    aoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ao_iv.setImageResource(R.mipmap.a_sel);
                            bo_iv.setImageResource(R.mipmap.b_nor);
                            co_iv.setImageResource(R.mipmap.c_nor);
                            do_iv.setImageResource(R.mipmap.d_nor);
                            eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "A";
                            currentImage = ao_iv;
                            currentPosition = 1;
                        }
                    });
                    // Same as A, with letter B and position 2. The C, D and E listeners follow the
                    // same pattern with positions 3, 4 and 5.
                    boIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ao_iv.setImageResource(R.mipmap.a_nor);
                            bo_iv.setImageResource(R.mipmap.b_sel);
                            co_iv.setImageResource(R.mipmap.c_nor);
                            do_iv.setImageResource(R.mipmap.d_nor);
                            eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "B";
                            currentImage = bo_iv;
                            currentPosition = 2;
                        }
                    });

                    coIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ao_iv.setImageResource(R.mipmap.a_nor);
                            bo_iv.setImageResource(R.mipmap.b_nor);
                            co_iv.setImageResource(R.mipmap.c_sel);
                            do_iv.setImageResource(R.mipmap.d_nor);
                            eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "C";
                            currentImage = co_iv;
                            currentPosition = 3;

                        }
                    });

                    doIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ao_iv.setImageResource(R.mipmap.a_nor);
                            bo_iv.setImageResource(R.mipmap.b_nor);
                            co_iv.setImageResource(R.mipmap.c_nor);
                            do_iv.setImageResource(R.mipmap.d_sel);
                            eo_iv.setImageResource(R.mipmap.e_nor);
                            single = "D";
                            currentImage = do_iv;
                            currentPosition = 4;

                        }
                    });

                    eoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ao_iv.setImageResource(R.mipmap.a_nor);
                            bo_iv.setImageResource(R.mipmap.b_nor);
                            co_iv.setImageResource(R.mipmap.c_nor);
                            do_iv.setImageResource(R.mipmap.d_nor);
                            eo_iv.setImageResource(R.mipmap.e_sel);
                            single = "E";
                            currentImage = eo_iv;
                            currentPosition = 5;

                        }
                    });
                    // Rows C and D are hidden when their text is empty. isEmpty is called directly
                    // on them, so those texts must not be null; only E is also checked for null.
                    if (examTopicBean.getData().getList().get(position).getOption_c().isEmpty()) {
                        thirdSingif.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_d().isEmpty()) {
                        fourthSingif.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().isEmpty()) {
                        fiftySingif.setVisibility(View.GONE);
                    }
                }
                break;

                case "2": {
                    // For an answered multiple-choice question, all options are disabled, and the
                    // stored and correct answers are compared letter by letter with contains.
                    if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                        aIv.setEnabled(false);
                        bIv.setEnabled(false);
                        cIv.setEnabled(false);
                        dIv.setEnabled(false);
                        eIv.setEnabled(false);
                        // is_answer 1 means the stored answer was correct, so each letter found in
                        // both strings gets its _sel image. Example: answer "A,C" and stored "A,C"
                        // select A and C.
                        if (examTopicBean.getData().getList().get(position).getIs_answer() == 1) {

                            Log.i("myAnswer", "正确instantiateItem: " + "我");
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("A") && examTopicBean.getData().getList().get(position).getAnswer().contains("A")) {
                                aIv.setImageResource(R.mipmap.a_sel);
                            }
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("B") && examTopicBean.getData().getList().get(position).getAnswer().contains("B")) {
                                bIv.setImageResource(R.mipmap.b_sel);
                            }
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("C") && examTopicBean.getData().getList().get(position).getAnswer().contains("C")) {
                                cIv.setImageResource(R.mipmap.c_sel);
                            }
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("D") && examTopicBean.getData().getList().get(position).getAnswer().contains("D")) {
                                dIv.setImageResource(R.mipmap.d_sel);
                            }
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("E") && examTopicBean.getData().getList().get(position).getAnswer().contains("E")) {
                                eIv.setImageResource(R.mipmap.e_sel);
                            }

                        } else {
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("A")) {
                                aIv.setImageResource(R.mipmap.a_n);

                            }
                            if (examTopicBean.getData().getList().get(position).getPush_answer().contains("B")) {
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
                        }
                        Log.i("myAnswer", "instantiateItem: " + "我" + examTopicBean.getData().getList().get(position).getPush_answer());
                        answerLayout.setVisibility(View.VISIBLE);
                        resultTv.setVisibility(View.VISIBLE);
                        resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer()
                                + "   我的答案： " + examTopicBean.getData().getList().get(position).getPush_answer());
                        answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                        answerTv.setVisibility(View.VISIBLE);
                    }
                    titleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    typeTv.setText("(多选题）");
                    oneLl.setVisibility(View.VISIBLE);
                    twoLl.setVisibility(View.GONE);
                    thirdLl.setVisibility(View.GONE);
                    aTv.setText(examTopicBean.getData().getList().get(position).getOption_a());
                    bTv.setText(examTopicBean.getData().getList().get(position).getOption_b());
                    cTv.setText(examTopicBean.getData().getList().get(position).getOption_c());
                    dTv.setText(examTopicBean.getData().getList().get(position).getOption_d());
                    // The E option is hidden when its text is null or empty and shown otherwise.
                    // This matters because pages are rebound, so an earlier state must be undone.
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().equals("")) {
                        eTv.setVisibility(View.GONE);
                        eIv.setVisibility(View.GONE);
                    } else {
                        eTv.setVisibility(View.VISIBLE);
                        eIv.setVisibility(View.VISIBLE);
                        eTv.setText(examTopicBean.getData().getList().get(position).getOption_e());
                    }
                    final ImageView a_iv, b_iv, c_iv, d_iv;
                    a_iv = aIv;
                    b_iv = bIv;
                    c_iv = cIv;
                    d_iv = dIv;
                    // The first tap selects A and fills answer1, and a second tap undoes it.
                    // mMultipleOne is updated on every tap so the recolor after the submit hits
                    // this page's icon.
                    aIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleOne = a_iv;
                            if (!one) {
                                a_iv.setImageResource(R.mipmap.a_sel);
                                one = true;
                                answer1 = "A";
                            } else {
                                a_iv.setImageResource(R.mipmap.a_nor);
                                one = false;
                                answer1 = "";
                            }
                        }
                    });
                    // Same toggle as A, for letter B with flag two and slot answer2. The C, D and
                    // E listeners below follow the same pattern with their own flags and slots.
                    bIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleTwo = b_iv;
                            if (!two) {
                                b_iv.setImageResource(R.mipmap.b_sel);
                                two = true;
                                answer2 = "B";
                            } else {
                                b_iv.setImageResource(R.mipmap.b_nor);
                                two = false;
                                answer2 = "";
                            }

                        }
                    });

                    cIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleThree = c_iv;
                            if (!three) {
                                c_iv.setImageResource(R.mipmap.c_sel);
                                three = true;
                                answer3 = "C";
                            } else {
                                c_iv.setImageResource(R.mipmap.c_nor);
                                three = false;
                                answer3 = "";
                            }
                        }
                    });

                    dIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMultipleFour = d_iv;
                            if (!four) {
                                d_iv.setImageResource(R.mipmap.d_sel);
                                four = true;
                                answer4 = "D";
                            } else {
                                d_iv.setImageResource(R.mipmap.d_nor);
                                four = false;
                                answer4 = "";
                            }

                        }
                    });
                    eIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView e_iv;
                            e_iv = eIv;
                            mMultipleFIVE = e_iv;
                            if (!five) {
                                e_iv.setImageResource(R.mipmap.e_sel);
                                five = true;
                                answer5 = "E";
                            } else {
                                e_iv.setImageResource(R.mipmap.e_nor);
                                five = false;
                                answer5 = "";
                            }
                        }
                    });
                    // Hides rows C, D and E of the multiple-choice block when their texts are
                    // empty. As with single choice, C and D must not be null.
                    if (examTopicBean.getData().getList().get(position).getOption_c().isEmpty()) {
                        thirdLy.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_d().isEmpty()) {
                        fourthLy.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().isEmpty()) {
                        fiftyLy.setVisibility(View.GONE);
                    }
                }
                break;
                case "3": {
                    // For an answered judge question, the five icons are disabled and the stored
                    // letter is marked. Unlike single choice, the correct answer is tested with
                    // contains, so "A" counts as correct for a correct answer of "A,B".
                    if (examTopicBean.getData().getList().get(position).getIs_answer() != 0) {
                        ahIv.setEnabled(false);
                        bhIv.setEnabled(false);
                        chIv.setEnabled(false);
                        dhIv.setEnabled(false);
                        ehIv.setEnabled(false);
                        switch (examTopicBean.getData().getList().get(position).getPush_answer()) {
                            case "A":
                                if (examTopicBean.getData().getList().get(position).getAnswer().contains("A")) {
                                    ahIv.setImageResource(R.mipmap.a_sel);
                                } else {
                                    Log.i("iqeyquwe", "no");
                                    ahIv.setImageResource(R.mipmap.a_n);
                                }
                                break;
                            case "B":
                                if (examTopicBean.getData().getList().get(position).getAnswer().contains("B")) {
                                    bhIv.setImageResource(R.mipmap.b_sel);
                                } else {
                                    bhIv.setImageResource(R.mipmap.b_n);
                                }
                                break;
                            case "C":
                                if (examTopicBean.getData().getList().get(position).getAnswer().contains("C")) {
                                    chIv.setImageResource(R.mipmap.c_sel);
                                } else {
                                    chIv.setImageResource(R.mipmap.c_n);
                                }
                                break;
                            case "D":
                                if (examTopicBean.getData().getList().get(position).getAnswer().contains("D")) {
                                    dhIv.setImageResource(R.mipmap.d_sel);
                                } else {
                                    dhIv.setImageResource(R.mipmap.d_n);
                                }
                                break;
                            case "E":
                                if (examTopicBean.getData().getList().get(position).getAnswer().contains("E")) {
                                    ehIv.setImageResource(R.mipmap.e_sel);
                                } else {
                                    ehIv.setImageResource(R.mipmap.e_n);
                                }
                                break;

                        }
                        answerLayout.setVisibility(View.VISIBLE);
                        resultTv.setVisibility(View.VISIBLE);
                        resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer()
                                + "   我的答案： " + examTopicBean.getData().getList().get(position).getPush_answer());
                        answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                        answerTv.setVisibility(View.VISIBLE);
                    }
                    titleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    typeTv.setText("(判断）");
                    oneLl.setVisibility(View.GONE);
                    twoLl.setVisibility(View.GONE);
                    thirdLl.setVisibility(View.VISIBLE);
                    ahTv.setText(examTopicBean.getData().getList().get(position).getOption_a());
                    bhTv.setText(examTopicBean.getData().getList().get(position).getOption_b());
                    chTv.setText(examTopicBean.getData().getList().get(position).getOption_c());
                    dhTv.setText(examTopicBean.getData().getList().get(position).getOption_d());
                    ehTv.setText(examTopicBean.getData().getList().get(position).getOption_e());

                    // All five judge rows are checked for null or empty text and hidden when they
                    // have none.
                    if (examTopicBean.getData().getList().get(position).getOption_a() == null || examTopicBean.getData().getList().get(position).getOption_a().isEmpty()) {
                        ahOneLy.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_b() == null || examTopicBean.getData().getList().get(position).getOption_b().isEmpty()) {
                        ahTwoLy.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_c() == null || examTopicBean.getData().getList().get(position).getOption_c().isEmpty()) {
                        ahthreeLy.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_d() == null || examTopicBean.getData().getList().get(position).getOption_d().isEmpty()) {
                        fourthLy1.setVisibility(View.GONE);
                    }
                    if (examTopicBean.getData().getList().get(position).getOption_e() == null || examTopicBean.getData().getList().get(position).getOption_e().isEmpty()) {
                        fiftyLy1.setVisibility(View.GONE);
                    }
                    final ImageView a_iv, b_iv, c_iv, d_iv, e_iv;
                    a_iv = ahIv;
                    b_iv = bhIv;
                    c_iv = chIv;
                    d_iv = dhIv;
                    e_iv = ehIv;
                    // A tap on a judge option selects it, resets the other four and records the
                    // letter in dan, with the icon and position that handJudgeExam uses after the
                    // submit.
                    ahIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_iv.setImageResource(R.mipmap.a_sel);
                            b_iv.setImageResource(R.mipmap.b_nor);
                            c_iv.setImageResource(R.mipmap.c_nor);
                            d_iv.setImageResource(R.mipmap.d_nor);
                            e_iv.setImageResource(R.mipmap.e_nor);
                            dan = "A";
                            currentJudgeImg = a_iv;
                            currentJudgePosition = 1;


                        }
                    });
                    bhIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_iv.setImageResource(R.mipmap.a_nor);
                            b_iv.setImageResource(R.mipmap.b_sel);
                            c_iv.setImageResource(R.mipmap.c_nor);
                            d_iv.setImageResource(R.mipmap.d_nor);
                            e_iv.setImageResource(R.mipmap.e_nor);
                            dan = "B";
                            currentJudgeImg = b_iv;
                            currentJudgePosition = 2;
                        }
                    });

                    chIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_iv.setImageResource(R.mipmap.a_nor);
                            b_iv.setImageResource(R.mipmap.b_nor);
                            c_iv.setImageResource(R.mipmap.c_sel);
                            d_iv.setImageResource(R.mipmap.d_nor);
                            e_iv.setImageResource(R.mipmap.e_nor);
                            dan = "C";
                            currentJudgeImg = c_iv;
                            currentJudgePosition = 3;
                        }
                    });

                    dhIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_iv.setImageResource(R.mipmap.a_nor);
                            b_iv.setImageResource(R.mipmap.b_nor);
                            c_iv.setImageResource(R.mipmap.c_nor);
                            d_iv.setImageResource(R.mipmap.d_sel);
                            e_iv.setImageResource(R.mipmap.e_nor);
                            dan = "D";
                            currentJudgeImg = d_iv;
                            currentJudgePosition = 4;
                        }
                    });

                    ehIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            a_iv.setImageResource(R.mipmap.a_nor);
                            b_iv.setImageResource(R.mipmap.b_nor);
                            c_iv.setImageResource(R.mipmap.c_nor);
                            d_iv.setImageResource(R.mipmap.d_nor);
                            e_iv.setImageResource(R.mipmap.e_sel);
                            dan = "E";
                            currentJudgeImg = e_iv;
                            currentJudgePosition = 5;
                        }
                    });
                }
                break;
                // An analysis item has no options, so all three option blocks are hidden. Its
                // submit button reveals the answer locally without a request.
                case "4": {
                    titleTv.setText(examTopicBean.getData().getList().get(position).getSubject());
                    da_id = examTopicBean.getData().getList().get(position).getId();
                    da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                    typeTv.setText("(解析）");
                    oneLl.setVisibility(View.GONE);
                    twoLl.setVisibility(View.GONE);
                    thirdLl.setVisibility(View.GONE);
                }
                break;
            }
            // Each page's submit button dispatches on that page's question type. The pending
            // choice it sends lives in the shared fields, so it is the one made on the visible
            // page.
            commitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (examTopicBean.getData().getList().get(position).getQuestion_type()) {
                        case "1": {//单选
                            // An empty single means nothing has been picked since the last
                            // successful submit, so a toast is shown instead of a request.
                            if (!single.equals("")) {
                                // examType is set before the request so that the activity-level
                                // onSuccess, if it receives this reply, recolors single-choice
                                // icons.
                                examType = 1;
                                showLoadingDialog("提交中");
                                // Sends the user id, question id, test id and chosen letter. The
                                // callback passed here handles the reply in place.
                                Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), examTopicBean.getData().getList().get(position).getId(), examTopicBean.getData().getTest_id(), single), CommitAnswerBeanDetail.class, new xCallback() {
                                    @Override
                                    public void onSuccess(String url, Object result) {
                                        dissLoadingDialog();
                                        // After a successful submit, the five options are disabled
                                        // so the answer cannot be changed.
                                        aoIv.setEnabled(false);
                                        boIv.setEnabled(false);
                                        coIv.setEnabled(false);
                                        doIv.setEnabled(false);
                                        eoIv.setEnabled(false);
                                        resultTv.setVisibility(View.VISIBLE);
                                        //设置解析
                                        answerLayout.setVisibility(View.VISIBLE);
                                        // Example: a submit on pager item 4 sets page_count to 5
                                        // and shows "5".
                                        page_count = (mPagerVp.getCurrentItem() + 1);
                                        mCountTv.setText("" + page_count);
                                        // The button is hidden, disabled, made transparent and
                                        // relabelled, so it can no longer be pressed on this page.
                                        commitTv.setVisibility(View.GONE);
                                        commitTv.setEnabled(false);
                                        commitTv.setAlpha(0f);
                                        commitTv.setText("已提交");
                                        // single is read for the result line before it is cleared
                                        // below. Clearing it first would show an empty answer
                                        // here.
                                        resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer()
                                                + "   我的答案： " + single);
                                        answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                                        answerTv.setVisibility(View.VISIBLE);
                                        single = "";
                                        if (!hasState) {
                                            hasState = true;
                                        }
                                        // Applies the same count, accuracy and end-flag updates as
                                        // the activity-level pushAnswer case, and then recolors
                                        // currentImage.
                                        CommitAnswerBeanDetail commitAnswerBeanDetail = (CommitAnswerBeanDetail) result;

                                        if (commitAnswerBeanDetail.getData() != null) {
                                            mAnswers_num = commitAnswerBeanDetail.getData().getAnswers_num();
                                            mAccuracy = commitAnswerBeanDetail.getData().getAccuracy();
                                            is_end = commitAnswerBeanDetail.getData().getIs_end();

                                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                                handSingleExam(true);
                                            } else {
                                                handSingleExam(false);
                                            }
                                            if (is_end == 1) {
                                                showDialog(commitAnswerBeanDetail.getData().getAnswers_num(), commitAnswerBeanDetail.getData().getAccuracy(), is_end,false);
                                            }


                                        }

                                    }

                                    @Override
                                    public void onError(String message) {
                                        // On failure only the loading dialog is closed. The
                                        // options stay enabled and single keeps its letter, so the
                                        // user can submit again.
                                        dissLoadingDialog();

                                    }

                                    @Override
                                    public void onFinished(String message) {

                                    }

                                    @Override
                                    public void onStart(String s) {

                                    }
                                });
                                // da_type and da_id are assigned as soon as the request is issued,
                                // before any reply arrives.
                                da_type = examTopicBean.getData().getList().get(position).getQuestion_type();

                                da_id = examTopicBean.getData().getList().get(position).getId();
                            } else {
                                ToastInfo("请选择选项");
                            }
                            break;
                        }
                        case "2": {//多选
                            // Joins the filled slots in fixed A-to-E order, whatever the tap order
                            // was. Example: answer3 "C" and answer1 "A" give "A,C," here and "A,C"
                            // after the trailing comma is removed.
                            List<String> l = new ArrayList<String>();//先定义一个list;
                            l.clear();
                            more = "";
                            l.add(answer1);
                            l.add(answer2);
                            l.add(answer3);
                            l.add(answer4);
                            l.add(answer5);
                            l.add(answer6);
                            //增强型for循环
                            for (String a : l){
                                    if (!a.equals("") ) {
                                            more += a+",";
                                    }

                            }

                            // When any letter is chosen, the options are disabled before the
                            // request is sent. onError only closes the loading dialog, so they
                            // stay disabled after a failed request.
                            if (!(more.equals(""))) {
                                aIv.setEnabled(false);
                                bIv.setEnabled(false);
                                cIv.setEnabled(false);
                                dIv.setEnabled(false);
                                eIv.setEnabled(false);
                            } else {
                                ToastInfo("请选择选项");
                            }
                            da_type = examTopicBean.getData().getList().get(position).getQuestion_type();

                            da_id = examTopicBean.getData().getList().get(position).getId();
                            // Removes the single trailing comma left by the loop. Example: "B,D,"
                            // becomes "B,D".
                            if (more.endsWith(",")) {
                                more = more.substring(0, more.length() - 1);
                            }
                            if (!(more.equals(""))) {
                                showLoadingDialog("提交中");


                                Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), examTopicBean.getData().getList().get(position).getId(), examTopicBean.getData().getTest_id(), more), CommitAnswerBeanDetail.class, new xCallback() {
                                    @Override
                                    public void onSuccess(String url, Object result) {
                                        dissLoadingDialog();
                                        resultTv.setVisibility(View.VISIBLE);
                                        answerLayout.setVisibility(View.VISIBLE);
                                        //设置解析
                                        page_count = (mPagerVp.getCurrentItem() + 1);
                                        mCountTv.setText("" + page_count);
                                        commitTv.setVisibility(View.GONE);
                                        commitTv.setEnabled(false);
                                        commitTv.setAlpha(0f);
                                        commitTv.setText("已提交");
                                        answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                                        answerTv.setVisibility(View.VISIBLE);
                                        // more is shown in the result line before it is cleared on
                                        // the next line.
                                        resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer()
                                                + "   我的答案： " + more);
                                        more = "";

                                        if (!hasState) {
                                            hasState = true;
                                        }
                                        CommitAnswerBeanDetail commitAnswerBeanDetail = (CommitAnswerBeanDetail) result;

                                        if (commitAnswerBeanDetail.getData() != null) {
                                            mAnswers_num = commitAnswerBeanDetail.getData().getAnswers_num();
                                            mAccuracy = commitAnswerBeanDetail.getData().getAccuracy();
                                            is_end = commitAnswerBeanDetail.getData().getIs_end();
                                            // handMultipleExam also clears the answer slots and
                                            // toggles once the icons are recolored.
                                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                                handMultipleExam(true);
                                            } else {
                                                handMultipleExam(false);
                                            }
                                            if (is_end == 1) {
                                                showDialog(commitAnswerBeanDetail.getData().getAnswers_num(), commitAnswerBeanDetail.getData().getAccuracy(), is_end,false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        dissLoadingDialog();

                                    }

                                    @Override
                                    public void onFinished(String message) {

                                    }

                                    @Override
                                    public void onStart(String s) {

                                    }
                                });
                                // examType becomes 2 once the request has been issued. The
                                // activity-level onSuccess reads it to choose handMultipleExam.
                                examType = 2;

                            } else {
                                ToastInfo("请选择选项");

                                // With nothing chosen, the result and analysis stay hidden and the
                                // submit button stays visible, so the user can pick letters and
                                // try again.
                                resultTv.setVisibility(View.GONE);
                                answerLayout.setVisibility(View.GONE);
                                commitTv.setVisibility(View.VISIBLE);
                            }


                            break;
                        }
                        case "3": {//判断
                            if (!dan.equals("")) {
                                // As with single choice, examType is set before the request and
                                // the callback below handles the reply.
                                examType = 3;
                                showLoadingDialog("提交中");
                                Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), examTopicBean.getData().getList().get(position).getId(), examTopicBean.getData().getTest_id(), dan), CommitAnswerBeanDetail.class, new xCallback() {
                                    @Override
                                    public void onSuccess(String url, Object result) {
                                        dissLoadingDialog();
                                        ahIv.setEnabled(false);
                                        bhIv.setEnabled(false);
                                        resultTv.setVisibility(View.VISIBLE);
                                        answerLayout.setVisibility(View.VISIBLE);

                                        page_count = (mPagerVp.getCurrentItem() + 1);
                                        mCountTv.setText("" + page_count);
                                        commitTv.setVisibility(View.GONE);
                                        commitTv.setEnabled(false);
                                        commitTv.setAlpha(0f);
                                        commitTv.setText("已提交");
                                        answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                                        answerTv.setVisibility(View.VISIBLE);

                                        // dan is shown in the result line before it is cleared.
                                        resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer()
                                                + "   我的答案： " + dan);
                                        dan = "";
                                        if (!hasState) {
                                            hasState = true;
                                        }
                                        CommitAnswerBeanDetail commitAnswerBeanDetail = (CommitAnswerBeanDetail) result;

                                        if (commitAnswerBeanDetail.getData() != null) {
                                            mAnswers_num = commitAnswerBeanDetail.getData().getAnswers_num();
                                            mAccuracy = commitAnswerBeanDetail.getData().getAccuracy();
                                            is_end = commitAnswerBeanDetail.getData().getIs_end();
                                            if (commitAnswerBeanDetail.getData().getIs_answer() == 1) {
                                                handJudgeExam(true);
                                            } else {
                                                handJudgeExam(false);
                                            }
                                            if (is_end == 1) {
                                                showDialog(commitAnswerBeanDetail.getData().getAnswers_num(), commitAnswerBeanDetail.getData().getAccuracy(), is_end,false);
                                            }


                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        dissLoadingDialog();

                                    }

                                    @Override
                                    public void onFinished(String message) {

                                    }

                                    @Override
                                    public void onStart(String s) {

                                    }
                                });
                                da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                                da_id = examTopicBean.getData().getList().get(position).getId();
                                // The request path breaks here. The break below is reached only
                                // when no judge option has been chosen.
                                break;
                            } else {
                                ToastInfo("请选择选择选项");
                            }
                            break;
                        }
                        case "4": {

                            // An analysis item is revealed locally. No request is sent, and
                            // hasState, the counts and is_end are left unchanged, so revealing
                            // analysis items alone never makes back navigation show the summary.
                            resultTv.setVisibility(View.VISIBLE);
                            answerLayout.setVisibility(View.VISIBLE);
                            page_count = (mPagerVp.getCurrentItem() + 1);
                            mCountTv.setText("" + page_count);

                            commitTv.setVisibility(View.GONE);
                            commitTv.setEnabled(false);
                            commitTv.setAlpha(0f);
                            commitTv.setText("已提交");
                            resultTv.setText("正确答案： " + examTopicBean.getData().getList().get(position).getAnswer());
                            answerTv.setText(examTopicBean.getData().getList().get(position).getAnalysis());
                            answerTv.setVisibility(View.VISIBLE);


                            da_type = examTopicBean.getData().getList().get(position).getQuestion_type();
                            da_id = examTopicBean.getData().getList().get(position).getId();
                            break;
                        }
                    }

                }
            });

            // Returns the same view that was added, which is what isViewFromObject tests for.
            return mListViews.get(position);

        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
