/*
 * Lists the user's bid-writing orders page by page from "BiaoshuList/v1/" in a pull-to-refresh
 * ListView. bidingBean holds the rows shown and page holds the next page to ask for. The first
 * load and each pull-down reset to page 1 and replace bidingBean, while each load-more reply,
 * tagged "BiaoshuList/v1/page", is appended to it. A reply of exactly 10 rows is taken as a full
 * page, so it enables load-more and advances page; a shorter one disables load-more. ComAdapter
 * reads rows straight from bidingBean by index, and initList creates it once and afterwards only
 * tells it the new row count. Codes "104" and "105" lead to login or to a logout dialog, and a
 * successful logout reply clears the stored session values.
 */
package com.brivotor.activity.mine;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.brivotor.net.bean.BidingBean;
import com.brivotor.net.param.MinePageParam;
import com.brivotor.net.param.UserParam;

public class MineBidingActivity extends BaseActivity {
    private String TAG = "biding";
    private ListView mListLv;
    private ComAdapter adapter;
    private BidingBean bidingBean;
    private XRefreshView mRefreshRv;
    /**
     * Next page to request; starts at 1 and grows by 1 after each full page of 10.
     */
    private int page = 1;
    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_biding;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("标书代写");
        Post("BiaoshuList/v1/", new MinePageParam(page + ""), BidingBean.class);
        mRefreshRv.setPullRefreshEnable(true);//设置是否可以下拉刷新
        // Marks load-more as not finished; whether pull-up loading is allowed is set later by each
        // reply's row count.
        mRefreshRv.setLoadComplete(false);//设置加载更多是否结束
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh starts over from page 1, and its reply replaces the whole list rather
                // than appending to it.
                page=1;
                Post("BiaoshuList/v1/", new MinePageParam(page + ""), BidingBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Sent under its own event name so the reply is appended instead of replacing the
                // list; page is whatever the last full page advanced it to.
                Post("BiaoshuList/v1/page", "BiaoshuList/v1/", new MinePageParam(page + ""), BidingBean.class);
            }
        });
    }

    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count, int layout) {
            super(count, layout);
        }

        @Override
        public void padData(final int i, Object holder) {
            ComViewHolder viewHolder = (ComViewHolder) holder;
            // Row i is read from bidingBean at draw time, so the adapter's count must match that
            // list's size, which initList and the load-more case keep in step.
            viewHolder.mNameTv.setText(bidingBean.getData().getList().get(i).getBiaoshu());
            viewHolder.mPhoneTv.setText(bidingBean.getData().getList().get(i).getLeibie());
            viewHolder.mProTv.setText("￥" + bidingBean.getData().getList().get(i).getMoney() + "/套");
            viewHolder.mTypeTv.setText(bidingBean.getData().getList().get(i).getTaoshu() + "/套");
            // Statuses 3, 2 and 1 each pick a different icon; any other value leaves the image as
            // it was.
            switch (bidingBean.getData().getList().get(i).getStatus()) {
                case "3"://待发布
                    viewHolder.mImgIv.setImageResource(R.mipmap.biding_nor);
                    break;
                case "2"://已接单
                    viewHolder.mImgIv.setImageResource(R.mipmap.biding_select);
                    break;
                case "1"://完成制作
                    viewHolder.mImgIv.setImageResource(R.mipmap.biding_);
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private String TAG = "biding";
        private TextView mNameTv, mPhoneTv, mProTv, mTypeTv;
        private ImageView mImgIv;
    }

    @Override
    public void onSuccess(String event, Object o) {
        super.onSuccess(event, o);
        switch (event) {
            case "BiaoshuList/v1/page":
                // Stops the load-more spinner first so it ends whatever the reply code is.
                mRefreshRv.stopLoadMore();
                BidingBean bidingPage = (BidingBean) o;
                if (bidingPage.getCode().equals(SUCCESS)) {
                    if (bidingPage.getData().getList() != null) {
                        // Example: page 2 returning 10 rows keeps load-more on and sets page to 3;
                        // returning 4 rows turns it off and the list grows by 4.
                        if (bidingPage.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page += 1;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends to the list the adapter is reading, then passes the new total so
                        // the row count matches.
                        bidingBean.getData().getList().addAll(bidingPage.getData().getList());
                        adapter.notifyDataSetChanged(bidingBean.getData().getList().size());
                    } else {
                        // A null list here leaves page and the load-more setting unchanged.
                        ToastInfo("没有更多数据");
                    }
                } else if (bidingPage.getCode().equals("104")) {
                    ToastInfo(bidingPage.getMsg());
                    //跳转登录
                    startAnimActivity(LoginActivity.class);
                } else if (bidingPage.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bidingPage.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    final CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bidingPage.getMsg());
                }
                break;
            case "BiaoshuList/v1/"://第一次请求
                mRefreshRv.stopRefresh();
                // Keeps the list currently on screen so it can be restored if this reply is not a
                // success.
                BidingBean shown = bidingBean;
                bidingBean = (BidingBean) o;
                if (bidingBean.getCode().equals(SUCCESS)) {
                    if (bidingBean.getData().getList() != null) {
                        // Example: a first load of 10 rows turns load-more on and moves page from
                        // 1 to 2, so the next pull-up asks for page 2.
                        if (bidingBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page += 1;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, bidingBean.getData().getList().size(), R.layout.item_biding_list);
                    } else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // With no rows the adapter is set to a count of 0 and load-more is turned
                        // off.
                        initList(mListLv, 0, R.layout.item_biding_list);
                    }
                } else if (bidingBean.getCode().equals("104")) {
                    ToastInfo(bidingBean.getMsg());
                    //跳转登录
                    startAnimActivity(LoginActivity.class);
                } else if (bidingBean.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bidingBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    final CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bidingBean.getMsg());
                }
                // Restoring the earlier bean keeps the adapter reading rows that match its current
                // count after a failed refresh.
                if (!bidingBean.getCode().equals(SUCCESS)) {
                    bidingBean = shown;
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) o;
                // A failed logout keeps the stored credentials and only shows the message.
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

    private void initList(ListView listView, int count, int lay) {
        // The adapter is built once; later calls reuse it and only update its count, but it is set
        // on the ListView again each time.
        if (adapter == null) {
            adapter = new ComAdapter(count, lay);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapter);
    }
}
