/*
 * Lists the theses the current user has published, fetched in pages from ThesisList/v1/ and shown
 * in a ListView. init sends the first request and wires pull-to-refresh and load-more to the same
 * endpoint. onSuccess routes each reply by its key, keeping the latest full reply in thesisBean
 * and the next page number in page. The adapter reads rows straight from thesisBean, so a refresh
 * replaces them while a load-more appends to that list and passes the new count. Code 104 opens
 * the login screen, 105 shows a logout dialog, and a successful logout clears stored credentials.
 */
package com.brivotor.fragment.paper;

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
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.MineThesisBean;
import com.brivotor.net.param.MineAllParam;
import com.brivotor.net.param.UserParam;

/**
 * 功能描述 我发布的毕设论文
 *
 */
public class MinePublishPaperFragment extends BaseFragment {
    private String TAG = "very";

    /**
     * Created once, on the first list reply; later replies only pass a new row count, so the
     * ListView stays bound to the same instance.
     */
    private ComAdapter adapter;

    private ListView mListLv;
    private XRefreshView mRefreshRv;

    /**
     * Number of the next page to request, starting at 1. It advances only after a full page of 10
     * rows, so after a short page it still points at the page just fetched.
     */
    private int page = 1;
    /**
     * Latest successful refresh reply. Load-more appends to its list, and ComAdapter reads every
     * row from it.
     */
    private MineThesisBean thesisBean;

    @Override
    protected void init() {
        super.init();

        // Requests page 1; the reply arrives in onSuccess under the ThesisList/v1/ key and fills
        // the list.
        Post("ThesisList/v1/", new MineAllParam(String.valueOf(page), "2"), MineThesisBean.class);

        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setLoadComplete(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Resetting to 1 first makes the refresh reply replace the list and restart
                // paging; without it, a refresh would fetch whatever page load-more had reached.
                page = 1;
                Post("ThesisList/v1/", new MineAllParam(String.valueOf(page), "2"), MineThesisBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Hits the same endpoint, but the extra first argument matches the
                // ThesisList/v1/page case in onSuccess, so this reply is appended instead of
                // replacing the list. It sends the page the last full reply already advanced to,
                // e.g. page 2 after a first page of 10 rows.
                Post("ThesisList/v1/page", "ThesisList/v1/", new MineAllParam(String.valueOf(page), "2"), MineThesisBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "ThesisList/v1/":
                // Stops the refresh indicator before the code check, so it also ends on error
                // replies.
                mRefreshRv.stopRefresh();
                // Replaces the whole backing list when the code is "101". The adapter reads thesisBean
                // directly in padData, so it always shows whatever this field holds.
                MineThesisBean thesisBean = (MineThesisBean) result;
                if (thesisBean.getCode().equals(SUCCESS)) {
                    this.thesisBean = thesisBean;
                    if (thesisBean.getData().getList() != null) {
                        // Exactly 10 rows is taken to mean more may follow: load-more is enabled
                        // and page moves on, e.g. from 1 to 2. Fewer rows disable load-more and
                        // leave page as it was.
                        if (thesisBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        // The row count tells the adapter how many positions to draw from
                        // thesisBean.
                        initList(mListLv, thesisBean.getData().getList().size(), R.layout.item_fragment_thesis);
                    } else {
                        ToastInfo("暂无数据");
                        // A null list still resets the adapter to zero rows, so rows from an
                        // earlier reply do not stay on screen.
                        initList(mListLv, 0, R.layout.item_fragment_thesis);
                    }
                } else if (thesisBean.getCode().equals("104")) {
                    ToastInfo(thesisBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (thesisBean.getCode().equals("105")) {
                    // Builds a dialog that is made non-cancelable, so the user must pick a button.
                    // Both buttons post LoginOut/v1, and that reply is handled in the LoginOut/v1
                    // case below.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(thesisBean.getMsg());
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
                    CustomDialog alert = builder.create();
                    alert.setCancelable(false);
                    alert.show();
                } else {
                    ToastInfo(thesisBean.getMsg());
                }
                break;
            case "ThesisList/v1/page":
                // Stops the load-more indicator first, so it ends whatever code comes back.
                mRefreshRv.stopLoadMore();
                MineThesisBean thesisBeanLoad = (MineThesisBean) result;
                if (thesisBeanLoad.getCode().equals(SUCCESS)) {
                    if (thesisBeanLoad.getData().getList() != null) {
                        // Same 10-row rule as the refresh case: if page 2 returns 10 rows, page
                        // becomes 3; a shorter page turns load-more off.
                        if (thesisBeanLoad.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        // Appends to the list the adapter reads, then passes the new total, e.g.
                        // 10 existing rows plus 10 loaded gives 20.
                        this.thesisBean.getData().getList().addAll(thesisBeanLoad.getData().getList());
                        adapter.notifyDataSetChanged(this.thesisBean.getData().getList().size());
                    } else {
                        // A null list here only shows a message; load-more stays as the previous
                        // reply set it.
                        ToastInfo("没有更多数据");
                    }
                } else if (thesisBeanLoad.getCode().equals("104")) {
                    ToastInfo(thesisBeanLoad.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (thesisBeanLoad.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(thesisBeanLoad.getMsg());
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
                    // The same non-cancelable logout dialog as in the refresh case.
                    CustomDialog alert = builder.create();
                    alert.setCancelable(false);
                    alert.show();
                } else {
                    ToastInfo(thesisBeanLoad.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean loginOut = (BaseBean) result;
                // Only a confirmed logout blanks the stored token, phone, password, user info, uid
                // and chat account and token. Otherwise the server message is shown and nothing is
                // cleared.
                if (loginOut.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");


                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(loginOut.getMsg());
                }
                break;
        }
    }


    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }

    /**
     * Creates the adapter on first use and otherwise only updates its row count. setAdapter is
     * called each time with the same instance.
     */
    private void initList(ListView listView, int size, int layout) {
        if (adapter == null) {
            adapter = new ComAdapter(size, layout);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapter);
    }

    /**
     * KingAdapter subclass built from a row count and an item layout. It supplies its holder type
     * through newHolder and fills each row in padData.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData(final int position, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;

            // Each row indexes into thesisBean's current list, so the count given to the adapter
            // must not exceed that list's size.
            comViewHolder.mNameTv.setText(thesisBean.getData().getList().get(position).getUsername());

            comViewHolder.mPhoneTv.setText(thesisBean.getData().getList().get(position).getUserphone());

            comViewHolder.mProTv.setText(thesisBean.getData().getList().get(position).getMajor());

            // Status values 1, 2 and 3 each pick one of three icons; any other value leaves the
            // icon untouched.
            switch (thesisBean.getData().getList().get(position).getStatue()) {
                case "1":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_);
                    break;
                case "2":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_select);
                    break;
                case "3":
                    comViewHolder.mImgIv.setImageResource(R.mipmap.biding_nor);
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holds the row views that padData writes to.
     */
    private class ComViewHolder {
        private String TAG = "thesis";

        private TextView mNameTv;
        private TextView mPhoneTv;
        private TextView mProTv;
        private ImageView mImgIv;

    }

}
