/*
 * Lists the user's thesis orders from ThesisList/v1/ ten at a time, with pull-to-refresh and
 * load-more. Each row shows name, phone, major and a status image. init requests page 1 with a
 * fixed type "1" and sets up the refresh listener. onSuccess either replaces thesisBean (first
 * page or refresh) or appends to its list (load-more), then updates the adapter's row count. In
 * either list reply, code 104 leads to login and code 105 leads to a logout dialog. A successful
 * logout blanks the stored login data.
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
 * 我的论文
 */
public class MineGradutePaperFragment extends BaseFragment {
    private String TAG = "very";
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    /**
     * Data source for ComAdapter. It is replaced only by a successful first-page reply, so a
     * failed refresh keeps the previous rows on screen.
     */
    private MineThesisBean thesisBean;
    private ComAdapter adapter;
    /**
     * Next page to request. Refresh resets it, and each full page of 10 advances it.
     */
    private int page = 1;

    @Override
    protected void init() {
        super.init();
        // The second argument "1" is sent with every list request, for the first page and later
        // pages alike.
        Post("ThesisList/v1/", new MineAllParam(String.valueOf(page), "1"), MineThesisBean.class);

        // Pull-to-refresh is on from the start; load-more is turned on only once a full page
        // arrives.
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setLoadComplete(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh restarts from page 1, and its reply replaces the list instead of adding
                // to it.
                page = 1;
                Post("ThesisList/v1/", new MineAllParam(String.valueOf(page), "1"), MineThesisBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The leading action sends this reply to the append branch in onSuccess; page
                // already holds the next page number.
                Post("ThesisList/v1/page", "ThesisList/v1/", new MineAllParam(String.valueOf(page), "1"), MineThesisBean.class);
            }
        });


    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "ThesisList/v1/":
                // Stops the refresh indicator before the code is checked, so it ends for every
                // outcome.
                mRefreshRv.stopRefresh();
                MineThesisBean result = (MineThesisBean) response;
                if (result.getCode().equals(SUCCESS)) {
                    thesisBean = result;
                    // A non-null list is shown even when it is empty. Only a null list triggers
                    // the no-data toast and a zero-row adapter.
                    if (thesisBean.getData().getList() != null) {
                        // Worked case: 10 rows turn load-more on and move page from 1 to 2; 3 rows
                        // turn it off and leave page unchanged.
                        if (thesisBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, thesisBean.getData().getList().size(), R.layout.item_fragment_thesis);
                    } else {
                        ToastInfo("暂无数据");
                        initList(mListLv, 0, R.layout.item_fragment_thesis);
                    }
                } else if (result.getCode().equals("104")) {
                    ToastInfo(result.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (result.getCode().equals("105")) {
                    // The dialog cannot be cancelled, and both buttons post a logout, so either
                    // choice signs the user out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(result.getMsg());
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
                    ToastInfo(result.getMsg());
                }
                break;
            case "ThesisList/v1/page":
                // Ends the load-more indicator before the reply is checked.
                mRefreshRv.stopLoadMore();
                MineThesisBean thesisBeans = (MineThesisBean) response;
                if (thesisBeans.getCode().equals(SUCCESS)) {
                    if (thesisBeans.getData().getList() != null) {
                        if (thesisBeans.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends the new page to the list held by thesisBean and passes the new
                        // total to the adapter. For example, 10 + 10 gives 20 rows, and page 3 is
                        // requested next. This needs an earlier successful first page, because
                        // thesisBean is set only there.
                        thesisBean.getData().getList().addAll(thesisBeans.getData().getList());
                        adapter.notifyDataSetChanged(thesisBean.getData().getList().size());
                    } else {
                        // A null list on a later page only reports that there is nothing more; the
                        // rows already shown stay.
                        ToastInfo("没有更多数据");
                    }
                } else if (thesisBeans.getCode().equals("104")) {
                    ToastInfo(thesisBeans.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (thesisBeans.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(thesisBeans.getMsg());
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
                    ToastInfo(thesisBeans.getMsg());
                }
                break;

            case "LoginOut/v1":

                BaseBean base = (BaseBean) response;
                // A successful logout blanks the token, phone, password, user info and uid in
                // shared preferences, along with the chat account and token.
                if (base.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(base.getMsg());
                }
                break;
        }
    }

    /**
     * The first call creates the adapter; later calls only update its count. The list is given the
     * same adapter each time.
     */
    private void initList(ListView listView, int size, int itemLayoutRes) {
        if (adapter == null) {
            adapter = new ComAdapter(size, itemLayoutRes);
        } else {
            adapter.notifyDataSetChanged(size);
        }

        listView.setAdapter(adapter);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }

    /**
     * Reads row data from thesisBean when a row is bound; the adapter itself tracks only the row
     * count.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int initSize, int itemLayoutRes) {
            super(initSize, itemLayoutRes);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;
            comViewHolder.mNameTv.setText(thesisBean.getData().getList().get(position).getUsername());
            comViewHolder.mPhoneTv.setText(thesisBean.getData().getList().get(position).getUserphone());
            comViewHolder.mProTv.setText(thesisBean.getData().getList().get(position).getMajor());
            // Status values "1", "2" and "3" each select a different status image; any other value
            // sets no image here.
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
     * Row views created by newHolder and passed back to padData for filling.
     */
    private class ComViewHolder {
        private String TAG = "thesis";
        private TextView mNameTv;
        private TextView mProTv;
        private ImageView mImgIv;
        private TextView mPhoneTv;
    }
}
