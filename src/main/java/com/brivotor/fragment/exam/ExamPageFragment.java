/*
 * Shows an exam as a horizontal list of questions that snaps one page at a time. The question list
 * comes from the fragment arguments and the exam mode from the host activity's intent. The mode
 * decides which page counter is visible, is stamped onto every question before the adapter gets
 * the list, and picks the endpoint that receives a submitted answer. A submission collects the
 * selected option letters and posts them. On success it writes the returned answer fields back
 * into the same question object and refreshes the adapter. The bottom bar opens a question-number
 * picker, and the host's title button reports an error for the question in view.
 */
package com.brivotor.fragment.exam;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.brivotor.R;
import com.brivotor.activity.bank.ExerciseTopicNormalActivity;
import com.brivotor.activity.event.CommitAnswerBeanDetailEvent;
import com.brivotor.base.BaseActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.dialog.ExamNumberDialog;
import com.brivotor.dialog.ExamRightDialog;
import com.brivotor.net.bean.CommitAnswerBean;
import com.brivotor.net.bean.CommitAnswerBeanDetail;
import com.brivotor.net.bean.ExamDetailDataBean;
import com.brivotor.net.bean.ExameRightBean;
import com.brivotor.net.bean.ExameRightBeanResult;
import com.brivotor.net.bean.OrderCommitAnswerBean;
import com.brivotor.net.bean.OrderCommitAnswerBeanDetail;
import com.brivotor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * init casts the host to both ExerciseTopicNormalActivity and BaseActivity and reads its intent
 * extras, so another host activity throws a ClassCastException.
 */
public class ExamPageFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TextView mPageTv;
    private TextView bottomPageTv;
    private TextView countTv;
    /**
     * Read from the intent with a default of 0 when the extra is absent; only the values 0, 1 and
     * 3 change the layout or lead to a submission.
     */
    private int state;

    /**
     * Null when the "data" argument is missing, in which case the list setup and counter text are
     * skipped and the adapter stays empty.
     */
    private ExamDetailDataBean mData;


    private String Tag = "ExamPageFragment.class";

    public ExamPageFragment() {
    }

    @Override
    protected int loadLayout() {
        return R.layout.item_layout_exam_fragment_item;
    }

    @Override
    protected void init() {
        super.init();
        //0模拟考试 1顺序考试 3继续考试
        state = getActivity().getIntent().getIntExtra("state", 0);
        if (state == 0) {
            Log.e(Tag, "模拟考试来了");

            // Modes 0 and 3 show the top title bar and hide the bottom bar, mode 1 does the
            // reverse, and any other value keeps the layout's default visibility.
            mRootView.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.ly_bottom).setVisibility(View.GONE);

        } else if (state == 1) {
            Log.e(Tag, "顺序考试来了");
            mRootView.findViewById(R.id.rl_title).setVisibility(View.GONE);
            mRootView.findViewById(R.id.ly_bottom).setVisibility(View.VISIBLE);
        }else if (state == 3){
            mRootView.findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.ly_bottom).setVisibility(View.GONE);
        }

        countTv = mRootView.findViewById(R.id.ay_top_count_tv);
        mPageTv = mRootView.findViewById(R.id.page1_tv);

        bottomPageTv = mRootView.findViewById(R.id.ay_bottom_page_tv);

        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
        //设置滑动类型为横向滑动
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal orientation combined with the snap helper below makes each question fill one
        // page.
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        ExamFragmentAdapter mExamFragmentAdapter = new ExamFragmentAdapter(state);
        mRecyclerView.setAdapter(mExamFragmentAdapter);
        //绑定 PagerSnapHelper
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles every fling on a single item, so the first visible position is
        // the question currently shown.
        snapHelper.attachToRecyclerView(mRecyclerView);

        mData = (ExamDetailDataBean) getArguments().getSerializable("data");
        if (mData != null) {
            // Every item gets the current mode before the list reaches the adapter; a successful
            // mode 1 submission later changes only that one item.
            for (int i = 0; i < mData.getData().getList().size(); i++) {
                mData.getData().getList().get(i).setExamState(state);
            }
            mExamFragmentAdapter.setNewData(mData.getData().getList());
            if(state == 3){
                int position = 0 ;
                for(int i = 0 ;i < mData.getData().getList().size() ;i++){
                    // Ids are compared as strings, the last match wins, and with no match the
                    // position stays 0; for example, last_tid 57 found at index 4 gives a position
                    // of 4.
                    if(mData.getData().getList().get(i).getId().equals(String.valueOf(mData.getData().getLast_tid()))){
                        position = i ;
                    }
                }
                // Scrolls one past the matched index, so a match at index 4 scrolls to index 5.
                mRecyclerView.scrollToPosition(position + 1);
                Log.i(Tag,"考题当前已坐到位置"+position);
                // The counter is 1-based: first visible position 0 in a 20-question list shows
                // "1/20", and both counters get the same text whichever one is visible.
                bottomPageTv.setText((mLinearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + mData.getData().getList().size());
                mPageTv.setText((mLinearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + mData.getData().getList().size());
            }else{
                bottomPageTv.setText((mLinearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + mData.getData().getList().size());
                mPageTv.setText((mLinearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + mData.getData().getList().size());
            }

        }

        //添加滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll callback, so the counters follow the page the snap
                // helper settles on.
                bottomPageTv.setText((mLinearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + mData.getData().getList().size());
                mPageTv.setText((mLinearLayoutManager.findFirstVisibleItemPosition() + 1) + "/" + mData.getData().getList().size());
                Log.e("当前位置","1/" + mData.getData().getList().size());
            }
        });

        if (mData != null) Log.e("当前位置","1/" + mData.getData().getList().size());

        mExamFragmentAdapter.setExamCallBack(new ExamFragmentAdapter.ExamCallBack() {
            @Override
            public void OnClick(BaseViewHolder helper, ExamAdapter adapter, ExamDetailDataBean.DataBean.ListBean data, int position) {
                // Option rows map to the letter of the option they show, since empty options get no
                // row. For example, rows A and C selected are sent as "A,C".
                ArrayList<String> answers = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getSelect()) {
                        answers.add(getChar(adapter.letterOf(adapter.getData().get(i))));
                    }
                }
                // With nothing selected the method warns and returns before the loading dialog
                // opens, so no request is sent.
                if (answers.isEmpty()) {
                    ToastUtil.show(getContext(), "请选择试题");
                    return;
                }
                ((BaseActivity) Objects.requireNonNull(getActivity())).showLoadingDialog("提交中");
                //提交所选答案
                if (state == 1) {
                    //顺序考试
                    CallServer.Post("Topic/pushAnswerOrder", new OrderCommitAnswerBean(data.getId(), getActivity().getIntent().getStringExtra("id"), TextUtils.join(",", answers), getUserInfo().getId()),
                            OrderCommitAnswerBeanDetail.class, new xCallback() {
                                // In mode 1 the request carries the question id, the intent's "id"
                                // extra, the comma-joined letters and the user id; the item is
                                // updated only when the code equals SUCCESS and data is present.
                                @Override
                                public void onSuccess(String url, Object result) {
                                    ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();
                                    switch (url) {
                                        case "Topic/pushAnswerOrder":
                                            OrderCommitAnswerBeanDetail orderCommitAnswerBeanDetail = (OrderCommitAnswerBeanDetail) result;
                                            if (orderCommitAnswerBeanDetail.getCode().equals(SUCCESS)) {
                                                if (orderCommitAnswerBeanDetail.getData() != null) {

                                                    data.setPush_answer(orderCommitAnswerBeanDetail.getData().getPush_answer());
                                                    data.setIs_answer(orderCommitAnswerBeanDetail.getData().getIs_answer());

                                                    // Only this item drops from mode 1 to 0 after a
                                                    // successful answer; all other items keep mode 1.
                                                    data.setExamState(0);
                                                    // The answer fields were set on the same object the
                                                    // adapter holds, so a data-set refresh is enough to
                                                    // show them.
                                                    mExamFragmentAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                // A non-success code shows a toast and leaves the
                                                // item unchanged.
                                                ToastInfo("网络数据有误");
                                            }
                                            break;
                                    }
                                }

                                @Override
                                public void onError(String url) {
                                    ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();
                                }

                                // In mode 1 the dialog is dismissed in onSuccess, onError and
                                // onFinished, so it closes on every outcome.
                                @Override
                                public void onFinished(String url) {
                                    ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();
                                }

                                @Override
                                public void onStart(String url) {

                                }
                            });
                } else if (state == 0 || state == 3) {
                    //模拟考试
                    CallServer.Post("Topic/pushAnswer", new CommitAnswerBean(getUserInfo().getId(), mData.getData().getList().get(position).getId(), mData.getData().getTest_id(), TextUtils.join(",", answers)),
                            CommitAnswerBeanDetail.class, new xCallback() {

                                // In modes 0 and 3 the request carries the user id, the id of the
                                // question at the clicked position, the test id and the letters;
                                // only non-null data is checked, not the response code.
                                @Override
                                public void onSuccess(String url, Object result) {
                                    ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();

                                    CommitAnswerBeanDetail commitAnswerBeanDetail = (CommitAnswerBeanDetail) result;
                                    if (commitAnswerBeanDetail.getData() != null) {
                                        // The whole response is broadcast on the default EventBus
                                        // before the item is updated, so other components can
                                        // react to each answer.
                                        EventBus.getDefault().post(new CommitAnswerBeanDetailEvent(commitAnswerBeanDetail));
                                        data.setIs_answer(commitAnswerBeanDetail.getData().getIs_answer());
                                        data.setPush_answer(commitAnswerBeanDetail.getData().getPush_answer());
                                        mExamFragmentAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(String url) {
                                    ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();
                                }

                                // Here only onSuccess and onError dismiss the loading dialog.
                                @Override
                                public void onFinished(String url) {

                                }

                                @Override
                                public void onStart(String url) {

                                }
                            });
                }

            }
        });

        mRootView.findViewById(R.id.ly_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's chosen position is passed straight to scrollToPosition, which jumps
                // without animation.
                ExamNumberDialog mNumberDialog = new ExamNumberDialog(v.getContext(), R.style.AggrementDialog, "", new ExamNumberDialog.OnCloseListener() {
                    @Override
                    public void onClick(int position) {
                        mRecyclerView.scrollToPosition(position);
                    }
                });
                // The dialog receives the full data and the 1-based number of the question
                // currently in view.
                mNumberDialog.setTitleNumber(mData, (mLinearLayoutManager.findFirstVisibleItemPosition() + 1));
                mNumberDialog.show();
            }
        });

        ((ExerciseTopicNormalActivity) getActivity()).titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ExamRightDialog(v.getContext(), R.style.exitDialog, new ExamRightDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm, String reason) {
                        if (confirm) {
                            ((BaseActivity) Objects.requireNonNull(getActivity())).showLoadingDialog("提交中");
                            // The reported question is the first visible one at the moment of
                            // confirmation, not when the dialog opened.
                            CallServer.Post("topic/pushTopicError",
                                    new ExameRightBean(getUserInfo().getId(), mData.getData().getList().get(mLinearLayoutManager.findFirstVisibleItemPosition()).getId(), reason)
                                    , ExameRightBeanResult.class, new xCallback() {


                                        @Override
                                        public void onSuccess(String url, Object result) {
                                            ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();
                                            ExameRightBeanResult exameRightBeanResult = (ExameRightBeanResult) result;
                                            // A null result returns after the dialog is already
                                            // dismissed, so no toast appears.
                                            if (exameRightBeanResult == null) {
                                                return;
                                            }
                                            // Shows the server's own message text rather than a
                                            // fixed string.
                                            ToastUtil.show(v.getContext(), exameRightBeanResult.getMsg());
                                        }

                                        @Override
                                        public void onError(String url) {
                                            ((BaseActivity) Objects.requireNonNull(getActivity())).dissLoadingDialog();
                                            // On failure the dialog is dismissed before the fixed
                                            // failure toast is shown.
                                            ToastUtil.show(v.getContext(), "提交失败");
                                        }

                                        @Override
                                        public void onFinished(String url) {

                                        }

                                        @Override
                                        public void onStart(String url) {

                                        }
                                    });
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * Maps option indexes 0 to 5 onto the letters A to F, so index 2 gives "C"; a negative index
     * or one of 6 or more returns an empty string.
     */
    private String getChar(int i) {
        if (i == 0) {
            return "A";
        } else if (i == 1) {
            return "B";
        } else if (i == 2) {
            return "C";
        } else if (i == 3) {
            return "D";
        } else if (i == 4) {
            return "E";
        } else if (i == 5) {
            return "F";
        } else {
            return "";
        }
    }

}
