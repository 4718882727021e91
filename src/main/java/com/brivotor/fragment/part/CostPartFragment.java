/*
 * Shows a pull-to-refresh list of part entries fetched from "MemberJianzhi/v1/" with type argument
 * "3", ten rows per page. init requests the first page and registers the refresh and load-more
 * callbacks, and onSuccess switches on the request tag to handle each response. The refresh branch
 * replaces partBean and the page branch appends to its list. ComAdapter's padData reads rows
 * straight from partBean, so that field is the shared data source for the list. Code 105 opens a
 * dialog whose buttons send a logout request, and the logout branch clears the stored credentials.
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
import com.brivotor.net.bean.MinePartDesBean;
import com.brivotor.net.param.MinePartParam;
import com.brivotor.net.param.UserParam;

public class CostPartFragment extends BaseFragment {
    private String TAG = "very";
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 on pull-to-refresh. It only
     * advances when a response holds exactly ten rows, so after a full first page it is 2 and the
     * next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Last successful list response. The adapter reads its rows from this bean's list, and
     * load-more results are appended to that same list.
     */
    private MinePartDesBean partBean;
    /**
     * Built by initList on the first successful refresh response and reused after that.
     */
    private ComAdapter adapters;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_mine_very;
    }

    @Override
    protected void init() {
        super.init();
        // The first page is requested as soon as the fragment initialises, before the listeners
        // below are registered.
        Post("MemberJianzhi/v1/", new MinePartParam("3", String.valueOf(page)), MinePartDesBean.class);
        mRefreshRv.setPullRefreshEnable(true);
        // Load-more stays off until a response returns a full page of ten rows.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page; the response goes to the branch that replaces
                // partBean instead of extending it.
                page = 1;
                Post("MemberJianzhi/v1/", new MinePartParam("3", String.valueOf(page)), MinePartDesBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Uses the same endpoint as refresh but the "MemberJianzhi/v1/page" tag, matching
                // the onSuccess branch that appends rows instead of replacing them.
                Post("MemberJianzhi/v1/page", "MemberJianzhi/v1/", new MinePartParam("3", String.valueOf(page)), MinePartDesBean.class);
            }
        });
    }

    @Override
    public void onSuccess(String uri, Object obj) {
        super.onSuccess(uri, obj);
        switch (uri) {
            // On a successful logout, the token, phone, password, USER_INFO and U_UID preferences
            // are blanked and the chat account and token are cleared. Otherwise only the server
            // message is shown.
            case "LoginOut/v1":
                BaseBean beans = (BaseBean) obj;
                if (beans.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    //清空云信账号
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(beans.getMsg());
                }
                break;
            case "MemberJianzhi/v1/":
                // The refresh animation is stopped before any code check, so it ends on success
                // and on every error code.
                mRefreshRv.stopRefresh();
                // Kept so that a failed response can be undone at the end of this branch.
                MinePartDesBean previousBean = partBean;
                partBean = (MinePartDesBean) obj;
                if (partBean.getCode().equals(SUCCESS)) {
                    if (partBean.getData().getList() != null) {
                        // Exactly ten rows counts as a full page, so load-more is enabled and page
                        // moves on, for example from 1 to 2. Any other count, say 7, disables
                        // load-more and leaves page unchanged.
                        if (partBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // The row count given to the adapter is the new list size, and padData
                        // then reads those rows from partBean.
                        initList(mListLv, partBean.getData().getList().size(), R.layout.item_fragment_part_design);
                    } else {
                        // A null list shows a no-data toast and sets the adapter to zero rows, so
                        // padData reads nothing from the empty bean.
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        initList(mListLv, 0, R.layout.item_fragment_part_design);
                    }
                } else if (partBean.getCode().equals("104")) {
                    // Code 104 shows the server message and opens the login screen.
                    ToastInfo(partBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (partBean.getCode().equals("105")) {
                    // Code 105 shows a dialog that cannot be cancelled. Both of its buttons send
                    // the logout request, so leaving it always logs out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(partBean.getMsg());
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
                    ToastInfo(partBean.getMsg());
                }
                // A non-success response is dropped by restoring the previous bean, so padData and
                // later appends keep using the last good list.
                if (!partBean.getCode().equals(SUCCESS)) {
                    partBean = previousBean;
                }
                break;
            case "MemberJianzhi/v1/page":
                // The load-more animation is stopped before any code check, whatever the result.
                mRefreshRv.stopLoadMore();
                MinePartDesBean bean = (MinePartDesBean) obj;
                if (bean.getCode().equals(SUCCESS)) {
                    // A null or empty page shows a no-more-data toast and leaves both the
                    // load-more setting and page unchanged.
                    if (bean.getData().getList() != null && bean.getData().getList().size() != 0) {
                        if (bean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Load-more is first enabled only by a full refresh response, which has
                        // already set partBean. The combined size becomes the new count: for
                        // example, 10 earlier rows plus 10 new ones gives 20.
                        partBean.getData().getList().addAll(bean.getData().getList());
                        adapters.notifyDataSetChanged(partBean.getData().getList().size());
                    } else {
                        ToastInfo("没有更多数据");
                    }
                } else if (bean.getCode().equals("104")) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bean.getCode().equals("105")) {
                    // This is the same non-cancellable logout dialog as in the refresh branch.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    //初始化ListView
    private void initList(ListView listview, int value, int item) {
        // Creates the adapter on the first call with the row count and item layout. Later calls
        // only pass the new count to it. The adapter is set on the list view on every call.
        if (adapters == null) {
            adapters = new ComAdapter(value, item);
        } else {
            adapters.notifyDataSetChanged(value);
        }
        listview.setAdapter(adapters);
    }

    //适配器
    private class ComAdapter extends KingAdapter {

        /**
         * values is the row count and items is the row layout id, and both are passed straight to
         * KingAdapter.
         */
        public ComAdapter(int values, int items) {
            super(values, items);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            // Fills one row from the entry at position in partBean's list, so position must be
            // below that list's size.
            final ComViewHolder comHolder = (ComViewHolder) holder;
            comHolder.mCountTv.setText(partBean.getData().getList().get(position).getBianhao());
            comHolder.mAreaTv.setText(partBean.getData().getList().get(position).getBuildarea());
            comHolder.mCityTv.setText(partBean.getData().getList().get(position).getCity());
            comHolder.mProTv.setText(partBean.getData().getList().get(position).getZhuanye());
            comHolder.mPriceTv.setText(partBean.getData().getList().get(position).getKongzhijia());
            comHolder.mNumTv.setText(partBean.getData().getList().get(position).getPrices());
            comHolder.mTimeTv.setText(partBean.getData().getList().get(position).getTimes());
            // Status 0 is shown in red as "参与中", while 1 and 2 are shown in grey. Any other value
            // matches no case and leaves the status view untouched.
            switch (partBean.getData().getList().get(position).getStatus()){
                case 1:
                    comHolder.mStatusTv.setTextColor(KingColor(R.color.text_666));
                    comHolder.mStatusTv.setText("未参与");
                    break;
                case 2:
                    comHolder.mStatusTv.setTextColor(KingColor(R.color.text_666));
                    comHolder.mStatusTv.setText("已中标");
                    break;
                case 0:
                    comHolder.mStatusTv.setTextColor(KingColor(R.color.red));
                    comHolder.mStatusTv.setText("参与中");
                    break;
            }
        }
    }

    /**
     * Holds the eight TextViews of one row that padData fills.
     */
    private class ComViewHolder {
        private String TAG = "des";
        private TextView mCountTv;
        private TextView mAreaTv;
        private TextView mCityTv;
        private TextView mProTv;
        private TextView mPriceTv;
        private TextView mNumTv;
        private TextView mTimeTv;
        private TextView mStatusTv;
    }
}
