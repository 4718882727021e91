/*
 * Shows the signed-in member's list from "MemberJianzhi/v1/" in a pull-to-refresh ListView,
 * treating exactly ten rows as a full page. init sends the first request or opens LoginActivity,
 * and the refresh listener either re-sends page 1 or asks for the next page under a separate tag.
 * onSuccess replaces or appends to partBean, which the inner ComAdapter reads each row from, and
 * advances page only after a full page arrives. Codes "104" and "105" lead to LoginActivity or a
 * logout dialog, and a successful "LoginOut/v1" reply clears the stored credentials.
 */
package com.brivotor.fragment.part;

import android.content.DialogInterface;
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
import com.brivotor.net.bean.MinePartBean;
import com.brivotor.net.param.MinePartParam;
import com.brivotor.net.param.UserParam;

public class ZiZhiPartFragment extends BaseFragment {
    private String TAG = "very";

    private ListView mListLv;
    private XRefreshView mRefreshRv;

    private ComAdapter adapters;
    /**
     * Page number the next request asks for: starts at 1, is reset to 1 by pull-to-refresh and
     * rises by one after each reply with exactly ten rows.
     */
    private int page = 1;
    /**
     * Last accepted first-page reply. Load-more rows are appended into its list, and padData reads
     * every row from it by position.
     */
    private MinePartBean partBean;

    @Override
    protected void init() {
        super.init();

        // Without stored user info, no request is sent and LoginActivity opens, yet the refresh
        // listener below is still set up.
        if (getUserInfo() == null) {
            startAnimActivity(LoginActivity.class);
        } else {
            Post("MemberJianzhi/v1/", new MinePartParam("1", String.valueOf(page)), MinePartBean.class);
        }

        mRefreshRv.setPullRefreshEnable(true);
        // Load-more stays off until a reply brings a full page of ten rows.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before posting makes a refresh reload from the first page. Its
                // reply takes the replace branch of onSuccess, which drops any appended rows.
                page = 1;
                Post("MemberJianzhi/v1/", new MinePartParam("1", String.valueOf(page)), MinePartBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The first argument matches the "MemberJianzhi/v1/page" case in onSuccess, so
                // this reply is appended instead of replacing partBean. It asks for the current
                // page value, which the previous full page already advanced.
                Post("MemberJianzhi/v1/page", "MemberJianzhi/v1/", new MinePartParam("1", String.valueOf(page)), MinePartBean.class);
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }


    // 配置adapter
    private void initList(ListView listview, int pageNo, int layoutId) {
        // The first argument is the row count. The adapter is built once and later only told the
        // new count, while setAdapter runs on every call.
        if (adapters == null) {
            adapters = new ComAdapter(pageNo, layoutId);
        } else {
            adapters.notifyDataSetChanged(pageNo);
        }
        listview.setAdapter(adapters);
    }

    @Override
    public void onSuccess(String TAG, Object object) {
        super.onSuccess(TAG, object);
        switch (TAG) {
            case "MemberJianzhi/v1/":
                // Ends the refresh animation whatever code the reply carries.
                mRefreshRv.stopRefresh();
                // Saved so that a reply with any code other than SUCCESS can be undone below,
                // leaving padData on the last good data.
                MinePartBean previousBean = partBean;
                partBean = (MinePartBean) object;
                if (partBean.getCode().equals(SUCCESS)) {
                    if (partBean.getData().getList() != null) {
                        // Exactly ten rows counts as a full page, so load-more is enabled and page
                        // moves on. For example, page 1 with 10 rows makes page 2, while 7 rows
                        // turns load-more off and leaves page as it is.
                        if (partBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // 配置adapter
                        initList(mListLv, partBean.getData().getList().size(), R.layout.item_fragment_release);
                    } else {
                        // A SUCCESS reply with no list shows a no-data toast and sets the row
                        // count to 0.
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        initList(mListLv, 0, R.layout.item_fragment_release);
                    }
                } else if (partBean.getCode().equals("104")) {
                    // Code "104" shows the server message and sends the user to LoginActivity.
                    ToastInfo(partBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (partBean.getCode().equals("105")) {
                    // Code "105" shows a dialog that cannot be cancelled. Either button posts
                    // "LoginOut/v1", so the user can only acknowledge and be logged out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(partBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(partBean.getMsg());
                }
                // Restores the previous bean for every non-SUCCESS code, so an error reply never
                // becomes the data the adapter reads.
                if (!partBean.getCode().equals(SUCCESS)) {
                    partBean = previousBean;
                }
                break;
            case "MemberJianzhi/v1/page":
                // Stops the load-more animation before the code is checked.
                mRefreshRv.stopLoadMore();
                MinePartBean partMore = (MinePartBean) object;
                if (partMore.getCode().equals(SUCCESS)) {
                    // An empty or missing list leaves load-more and page unchanged, so the same
                    // page can be requested again.
                    if (partMore.getData().getList() != null && partMore.getData().getList().size() != 0) {
                        // Same ten-row rule as the first page: for example, page 2 with 10 rows
                        // sets page to 3 and keeps load-more on.
                        if (partMore.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends into the list held by partBean, then passes the combined size,
                        // for example 10 + 4 = 14, so the adapter shows every loaded row.
                        partBean.getData().getList().addAll(partMore.getData().getList());
                        // 配置adapter
                        adapters.notifyDataSetChanged(partBean.getData().getList().size());
                    } else {
                        ToastInfo("没有更多数据");
                    }

                } else if (partMore.getCode().equals("104")) {
                    ToastInfo(partMore.getMsg());
                    // Here too LoginActivity opens, and partBean is left as it was.
                    startAnimActivity(LoginActivity.class);
                } else if (partMore.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(partMore.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(partMore.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) object;
                // Only a SUCCESS logout clears local state: TOKEN, PHONE, PASS, USER_INFO
                // (removed, then stored as empty), U_UID, and the account and token kept in
                // Preferences.
                if (bean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    // A failed logout only shows the server message, and stored credentials stay.
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    // 内部类  adapter
    private class ComAdapter extends KingAdapter {
        /**
         * Passes the row count and item layout straight to KingAdapter.
         */
        public ComAdapter(int pageNo, int layout) {
            super(pageNo, layout);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object object) {
            // Reads row position from partBean's list, so that list must hold at least as many
            // rows as the count last given to the adapter.
            ComViewHolder holders = (ComViewHolder) object;
            holders.mNameTv.setText(partBean.getData().getList().get(position).getTitle());
            // Joins the Cname and Longtime values after their fixed labels, with no separator
            // between the two parts.
            holders.mContentTv.setText("挂靠企业:" + partBean.getData().getList().get(position).getCname() + "挂靠年限:" + partBean.getData().getList().get(position).getLongtime());
        }
    }

    // 内部类  list
    private class ComViewHolder {
        private String TAG = "release";
        private TextView mNameTv;
        private TextView mContentTv;
    }
}
