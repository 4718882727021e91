/*
 * Shows the user's money records in a pull-to-refresh list, with a filter overlay that reloads the
 * list by record type. Requests go out through Post, and each reply arrives in onSuccess under its
 * request key. The page-one key replaces payRecordBean, the load-more key appends to its list, and
 * the logout key clears stored login data. The refresh listener, the filter clicks and onSuccess
 * all share page, type and payRecordBean. listGeneration and loadMoreGeneration let onSuccess drop
 * a load-more reply whose list has already been replaced. The adapter reads payRecordBean whenever
 * it binds a row, so that field must always hold the rows on screen.
 */
package com.brivotor.activity.record;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.PayRecordBean;
import com.brivotor.net.param.PayRecordListParam;
import com.brivotor.net.param.UserParam;

public class RecordPayActivity extends BaseActivity {

    private String TAG = "record";
    /**
     * Filter overlay: the title bar's right button shows it, and every filter choice or the cancel
     * choice in onClickSet hides it again.
     */
    private RelativeLayout mBgRl;
    private TextView nAllTv, nChongTv, nTiTv, nFeeTv, nCancelTv;
    /**
     * Next page to request. It is reset to 1 before each reload and advanced only when a reply
     * brings a full page of 10 rows.
     */
    private int page = 1;
    /**
     * Filter value sent with every list request. It stays null until a filter button sets it, so
     * the first load in init sends no type.
     */
    private String type;
    private XRefreshView mRefreshRv;
    private ListView mListLv;
    private ComAdapter adapter;
    /**
     * Bean whose list the adapter shows. Load-more pages are appended to this bean's own list, so
     * it must be the last successful page-one reply.
     */
    private PayRecordBean payRecordBean;
    /** Bumped on every reload from page 1; a load-more reply counts only if it still matches. */
    private int listGeneration;
    /**
     * Value of listGeneration when the current load-more started; onSuccess compares the two to
     * tell whether the reply still fits the list.
     */
    private int loadMoreGeneration;

    @Override
    protected int loadLayout() {
        return R.layout.activity_record_pay;
    }

    @Override
    protected void initTitleBar(RelativeLayout mTitleBar, TextView nLeftBtn, ImageView mLeftIv, TextView nTitle,
                                ImageView nRightIv, TextView nRightBtn) {
        super.initTitleBar(mTitleBar, nLeftBtn, mLeftIv, nTitle, nRightIv, nRightBtn);
        mTitleBar.setBackgroundResource(R.mipmap.title_bg);
        nRightBtn.setText("筛选");
        nRightBtn.setVisibility(View.VISIBLE);
        nRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBgRl.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("金额明细");
        if (getUserInfo() == null) {
            startAnimActivity(LoginActivity.class);
        } else {
            Post("PayRecord/v1/", new PayRecordListParam(type, String.valueOf(page)), PayRecordBean.class);
        }

        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setPullLoadEnable(false);
        /**XRefreshView监听*/
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A pull refresh starts over from page one. Bumping the generation makes any
                // load-more still in flight be ignored when it returns.
                page = 1;
                listGeneration++;
                Post("PayRecord/v1/", new PayRecordListParam(type, String.valueOf(page)),
                        PayRecordBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Snapshot of the generation this request belongs to, checked again in the
                // load-more branch of onSuccess.
                loadMoreGeneration = listGeneration;
                // The request goes to the same endpoint under a different key, so onSuccess can
                // send the reply to its appending branch instead of the replacing one.
                Post("PayRecord/v1/page", "PayRecord/v1/",
                        new PayRecordListParam(type, String.valueOf(page)), PayRecordBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "PayRecord/v1/":
                mRefreshRv.stopRefresh();
                // Keeps the bean now on screen so it can be put back if this reply is not a
                // success.
                PayRecordBean shownBean = payRecordBean;
                payRecordBean = (PayRecordBean) result;
                if (payRecordBean.getCode().equals(SUCCESS)) {
                    if (payRecordBean.getData().getList() != null) {
                        // Exactly 10 rows means more may follow. For example, page 1 returns 10
                        // rows, so page becomes 2 and load-more is enabled. A later reply of 4
                        // rows disables load-more.
                        if (payRecordBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Rebinds the list with the new row count; the adapter then reads rows
                        // from the payRecordBean just assigned.
                        initList(mListLv, payRecordBean.getData().getList().size(), R.layout.item_record_pay);
                    } else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // A null list is shown as an empty list rather than leaving the old rows
                        // visible.
                        initList(mListLv, 0, R.layout.item_record_pay);
                    }
                } else if (payRecordBean.getCode().equals("104")) {
                    ToastInfo(payRecordBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (payRecordBean.getCode().equals("105")) {
                    // A modal that cannot be cancelled. Both of its buttons post the logout
                    // request, so any choice ends the session.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(payRecordBean.getMsg());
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

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(payRecordBean.getMsg());
                }
                // On any non-success code the previous bean is restored, so the adapter keeps
                // reading the rows it was already showing.
                if (!payRecordBean.getCode().equals(SUCCESS)) {
                    payRecordBean = shownBean;
                }
                break;
            case "PayRecord/v1/page":
                // The load-more spinner is stopped before the staleness check, so it ends even
                // when the reply is dropped.
                mRefreshRv.stopLoadMore();
                // A refresh or filter change since this load-more started has replaced the list.
                // For example, a load started at generation 3 and a filter click moved the
                // generation to 4, so appending these rows would mix two lists.
                if (loadMoreGeneration != listGeneration) {
                    break;
                }
                PayRecordBean morePayRecordBean = (PayRecordBean) result;
                if (morePayRecordBean.getCode().equals(SUCCESS)) {
                    if (morePayRecordBean.getData().getList() != null) {
                        if (morePayRecordBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends in place to the page-one bean's list and tells the adapter the
                        // new total. For example, 10 existing rows plus 4 new ones gives 14.
                        payRecordBean.getData().getList().addAll(morePayRecordBean.getData().getList());
                        adapter.notifyDataSetChanged(payRecordBean.getData().getList().size());
                    } else {
                        // A null list here leaves load-more enabled and the existing rows
                        // untouched.
                        ToastInfo("没有更多数据");
                    }
                } else if (morePayRecordBean.getCode().equals("104")) {
                    ToastInfo(morePayRecordBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (morePayRecordBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(morePayRecordBean.getMsg());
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

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(morePayRecordBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                // On success, the stored token, phone, password, user info and uid are emptied,
                // along with the chat account and token. USER_INFO is removed and then written as
                // an empty string.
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
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_record_all_tv://全部
                type = "0";
                listGeneration++;
                nAllTv.setBackgroundResource(R.mipmap.btn);
                nAllTv.setTextColor(KingColor(R.color.white));
                nChongTv.setBackgroundResource(R.drawable.select_check_btn);
                nChongTv.setTextColor(KingColor(R.color.text_333));
                nTiTv.setBackgroundResource(R.drawable.select_check_btn);
                nTiTv.setTextColor(KingColor(R.color.text_333));
                nFeeTv.setBackgroundResource(R.drawable.select_check_btn);
                nFeeTv.setTextColor(KingColor(R.color.text_333));
                mBgRl.setVisibility(View.GONE);
                // page must be reset before the Post, because the request is built from its
                // current value.
                page = 1;
                Post("PayRecord/v1/", new PayRecordListParam(type, String.valueOf(page)),
                        PayRecordBean.class);
                break;
            case R.id.ay_record_chong_tv://充值
                type = "1";
                listGeneration++;
                nAllTv.setBackgroundResource(R.drawable.select_check_btn);
                nAllTv.setTextColor(KingColor(R.color.text_333));
                nChongTv.setBackgroundResource(R.mipmap.btn);
                nChongTv.setTextColor(KingColor(R.color.white));
                nTiTv.setBackgroundResource(R.drawable.select_check_btn);
                nTiTv.setTextColor(KingColor(R.color.text_333));
                nFeeTv.setBackgroundResource(R.drawable.select_check_btn);
                nFeeTv.setTextColor(KingColor(R.color.text_333));
                mBgRl.setVisibility(View.GONE);
                page = 1;
                Post("PayRecord/v1/", new PayRecordListParam(type, String.valueOf(page)),
                        PayRecordBean.class);
                break;
            case R.id.ay_record_ti_tv://提现
                type = "2";
                listGeneration++;
                nAllTv.setBackgroundResource(R.drawable.select_check_btn);
                nAllTv.setTextColor(KingColor(R.color.text_333));
                nChongTv.setBackgroundResource(R.drawable.select_check_btn);
                nChongTv.setTextColor(KingColor(R.color.text_333));
                nTiTv.setBackgroundResource(R.mipmap.btn);
                nTiTv.setTextColor(KingColor(R.color.white));
                nFeeTv.setBackgroundResource(R.drawable.select_check_btn);
                nFeeTv.setTextColor(KingColor(R.color.text_333));
                mBgRl.setVisibility(View.GONE);
                page = 1;
                Post("PayRecord/v1/", new PayRecordListParam(type, String.valueOf(page)),
                        PayRecordBean.class);
                break;
            case R.id.ay_record_fee_tv://平台服务费
                type = "3";
                listGeneration++;
                nAllTv.setBackgroundResource(R.drawable.select_check_btn);
                nAllTv.setTextColor(KingColor(R.color.text_333));
                nChongTv.setBackgroundResource(R.drawable.select_check_btn);
                nChongTv.setTextColor(KingColor(R.color.text_333));
                nTiTv.setBackgroundResource(R.drawable.select_check_btn);
                nTiTv.setTextColor(KingColor(R.color.text_333));
                nFeeTv.setBackgroundResource(R.mipmap.btn);
                nFeeTv.setTextColor(KingColor(R.color.white));
                mBgRl.setVisibility(View.GONE);
                page = 1;
                Post("PayRecord/v1/", new PayRecordListParam(type, String.valueOf(page)),
                        PayRecordBean.class);
                break;
            case R.id.ay_record_cancel_tv://取消
                mBgRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates and attaches the adapter on the first call only. Later calls just pass the new row
     * count to the existing adapter.
     */
    private void initList(ListView nListView, int size, int layout) {
        if (adapter == null) {
            adapter = new ComAdapter(size, layout);
            nListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }
    }

    /**
     * Holds the three text views padData fills for each row: the title, the time and the amount.
     */
    private class ComViewHolder {
        private String TAG = "record";
        private TextView mTitleTv, mTimeTv, mCountTv;
    }

    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object viewholder) {
            ComViewHolder comViewHolder = (ComViewHolder) viewholder;
            comViewHolder.mTitleTv.setText(payRecordBean.getData().getList().get(position).getTablename());
            comViewHolder.mTimeTv.setText(payRecordBean.getData().getList().get(position).getCreattime());
            comViewHolder.mCountTv.setText(payRecordBean.getData().getList().get(position).getUmoney());
        }
    }
}
