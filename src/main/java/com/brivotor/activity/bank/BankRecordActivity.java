/*
 * Shows the signed-in user's answer records in a pull-to-refresh list, ten per page, and lets a
 * record be opened or deleted. init sends the first page request and wires refresh and load-more
 * to the same endpoint. onSuccess either replaces the list with a first page or appends a later
 * one, and the shared page field decides which. Rows are drawn by ComAdapter straight from
 * mDoAnswerBean's data list, so the adapter count must match that list. A long press asks to
 * delete, removes the row locally, and the server's reply triggers a reload from page 1.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.adapter.BankDoRecordAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.BankRecordResponse;
import com.brivotor.net.bean.DelDoAnswerParm;
import com.brivotor.net.bean.DoAnswerBean;
import com.brivotor.net.param.DoAnswerParm;

import java.util.ArrayList;

public class BankRecordActivity extends BaseActivity implements BankDoRecordAdapter.OnLongCallBack {

    XRefreshView mRefreshRv;
    /**
     * Page last requested; it is set before each request so onSuccess can tell a first page from a
     * later one.
     */
    private int page = 1;
    ListView mListLv;
    /**
     * Bean from the last first-page reply; its data list also collects appended pages and is the
     * list padData reads.
     */
    private DoAnswerBean mDoAnswerBean;
    private ComAdapter adapters;//适配器
    private BankDoRecordAdapter mBankDoRecordAdapter;
    private String TAG = "subject";
    private ArrayList<DoAnswerBean.DataBean> doRecordList;

    @Override
    protected int loadLayout() {

        return R.layout.activity_bank_exam_record;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("做题记录");
        mListLv = findViewById(R.id.ft_record_list_lv);
        mRefreshRv = findViewById(R.id.ft_system_refresh_rv);
        //当前默认页数 1
        //获取用户做题记录
        Post("Topic/answerTopicList", new DoAnswerParm(getUserInfo().getId(), 1), DoAnswerBean.class);
        // Load-more stays off until the first page shows whether more records may follow.
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the reply takes the replace branch in onSuccess instead of
                // being appended.
                page = 1;
                Post("Topic/answerTopicList", new DoAnswerParm(getUserInfo().getId(), page), DoAnswerBean.class);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Advanced before the request so that onSuccess, seeing a page above 1, appends
                // the reply to the rows already shown, for example page 2 after page 1.
                page++;
                Post("Topic/answerTopicList", new DoAnswerParm(getUserInfo().getId(), page), DoAnswerBean.class);

            }
        });

        doRecordList = new ArrayList<>();
    }

    @Override
    public void onSuccess(String url, Object response) {
        super.onSuccess(url, response);

        switch (url) {
            case "Topic/answerTopicList":
                // Both indicators are stopped for every reply from this endpoint, since the same
                // request serves pull-to-refresh and load-more.
                mRefreshRv.stopLoadMore();
                mRefreshRv.stopRefresh();
                //加载更多
                if (page == 1) {
                    mDoAnswerBean = (DoAnswerBean) response;
                    if (mDoAnswerBean.getCode().equals(SUCCESS)) {
                        if (mDoAnswerBean.getData() != null) {
                            // A full page of 10 means another page may exist; a shorter one, for
                            // example 7, is the last, so load-more is turned off.
                            if (mDoAnswerBean.getData().size() == 10) {
                                mRefreshRv.setPullLoadEnable(true);
                            } else {
                                mRefreshRv.setPullLoadEnable(false);
                            }
                            showContent();
                            // The row count is the data size, so padData can index every position
                            // of mDoAnswerBean's list.
                            initList(mListLv, mDoAnswerBean.getData().size(), R.layout.item_bank_do_record);

                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                            ToastInfo("暂无数据");
                            // A count of 0 empties a list that may still show rows from an earlier
                            // load.
                            initList(mListLv, 0, R.layout.item_bank_do_record);

                        }
                    }
                } else {
                    // Later pages are appended to the list held by the first page's bean. The
                    // adapter count becomes the new total, for example 10 + 10 = 20. A page past
                    // the end has no data, and a short or empty page turns load-more off.
                    DoAnswerBean bean = (DoAnswerBean) response;
                    if (bean.getData() != null) {
                        mDoAnswerBean.getData().addAll(bean.getData());
                    }
                    mRefreshRv.setPullLoadEnable(bean.getData() != null && bean.getData().size() == 10);
                    adapters.notifyDataSetChanged(mDoAnswerBean.getData().size());
                }
                break;

            case "Topic/delAnswerRecord":
                BankRecordResponse delResponse = (BankRecordResponse) response;
                // Reload from the first page so the list and paging match the server again.
                page = 1;
                Post("Topic/answerTopicList", new DoAnswerParm(getUserInfo().getId(), page), DoAnswerBean.class);

                break;

            default:
                break;
        }
    }

    @Override
    public void onLongSuccessCallBack(DoAnswerBean.DataBean bean, int position) {

    }

    /**
     * Asks for confirmation and, on OK, sends the delete request and removes the item from the
     * shared list at once, so the row disappears before the server replies; the later reply
     * reloads page 1. The removal matches the item by List.remove(Object), that is by equals.
     */
    private void showDialog(final DoAnswerBean.DataBean item, final int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(BankRecordActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("确认要删除" + item.getTitle() + "吗?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        Post("Topic/delAnswerRecord", new DelDoAnswerParm(getUserInfo().getId(), item.getTest_id()), BankRecordResponse.class);
                        // The removal must come before the count update, so the adapter never asks
                        // padData for an index past the end of the list.
                        mDoAnswerBean.getData().remove(item);
                        adapters.notifyDataSetChanged(mDoAnswerBean.getData().size());
                    }
                });
        builder.create().show();

    }

    /**
     * Builds the adapter on first use with the row count and layout id, and afterwards only passes
     * the existing adapter the new count; the list view is handed the adapter again on each call.
     */
    private void initList(ListView listView, int size, int item) {
        if (adapters == null)
            adapters = new ComAdapter(size, item);
        else
            adapters.notifyDataSetChanged(size);

        listView.setAdapter(adapters);
    }

    /**
     * Holds the views of one record row that padData fills.
     */
    private class ComViewHolder {
        private LinearLayout mHead;
        private TextView mGongTitle, mDaTv, mOneTv, mTwoTv, mErrorTv, mCountTv, mGongTv;
        private String TAG = "error";//错题
    }

    /**
     * Binds rows by position to mDoAnswerBean's data list, so the count it was given must equal
     * that list's size.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count_, int item_) {
            super(count_, item_);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(final int position_, Object arg1) {
            // Kept as a final local so both listeners act on the record this row showed when it
            // was bound.
            final DoAnswerBean.DataBean dataBean = mDoAnswerBean.getData().get(position_);
            ComViewHolder vh = (ComViewHolder) arg1;

            vh.mCountTv.setText(mDoAnswerBean.getData().get(position_).getNum());
            vh.mGongTitle.setText(mDoAnswerBean.getData().get(position_).getTitle());
            vh.mErrorTv.setText(mDoAnswerBean.getData().get(position_).getComplete_num());
            // 长按删除该条记录
            vh.mHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDialog(dataBean, position_);
                    return true;
                }
            });


            // A tap opens ExerciseTopicNormalActivity for this record's test id and title; the
            // type and state extras are the same for every record.
            vh.mHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(BankRecordActivity.this, ExerciseTopicNormalActivity.class);
                    mIntent.putExtra("type", "8");
                    mIntent.putExtra("id", dataBean.getTest_id());
                    mIntent.putExtra("title", dataBean.getTitle());
                    mIntent.putExtra("state", 3);
                    startActivity(mIntent);
                }
            });

        }
    }
}
