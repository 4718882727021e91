/*
 * Shows a paged list of system messages from System/v1/, ten rows per page, where each row can be
 * opened or deleted. init sends the first request and sets up the refresh view, the row click and
 * a watcher on the shared kingData key "MES". Every reply returns through onSuccess, which
 * switches on the action string. The first page replaces systemInfoBean, later pages are appended
 * to its list, and the adapter reads its rows straight from that field. A successful delete
 * broadcasts "MES", and the watcher answers by reloading from page one.
 */
package com.brivotor.fragment.mes;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.SystemInfoDetailsActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.SystemInfoBean;
import com.brivotor.net.param.SystemDelete;
import com.brivotor.net.param.SystemInfoParam;

/**
 * 系统消息
 */
public class SystemInfoFragment extends BaseFragment {
    private String TAG = "system";
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    /**
     * Next page number to request. It starts at 1, is reset to 1 before each full reload, and only
     * moves forward when a reply holds a full page of 10.
     */
    private int page = 1;
    /**
     * The list currently shown. ComAdapter and the row click both read rows from it by position,
     * so it must hold data before the list has any rows.
     */
    private SystemInfoBean systemInfoBean;
    /**
     * Created once by initList and reused after that; only its row count changes.
     */
    private ComAdapter adapters;

    @Override
    protected void initTitleBar(RelativeLayout mTitleBarRl, TextView mTitleTv, ImageView leftBaseIv, TextView leftBaseTv, ImageView rightBaseIv, TextView rightBaseTv) {
        super.initTitleBar(mTitleBarRl, mTitleTv, leftBaseIv, leftBaseTv, rightBaseIv, rightBaseTv);
        mTitleBarRl.setBackgroundResource(R.mipmap.title_bg);
        rightBaseIv.setVisibility(View.GONE);
        rightBaseTv.setVisibility(View.VISIBLE);
        rightBaseTv.setText("");
        rightBaseIv.setImageResource(R.mipmap.customer);
        rightBaseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login only when getUserInfo returns null; when a user is present the click
                // does nothing.
                if (getUserInfo() == null) {
                    startAnimActivity(LoginActivity.class);
                }
            }
        });
        leftBaseIv.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("消息");
        // Loads page 1 at startup; the reply arrives in onSuccess under the action "System/v1/".
        Post("System/v1/", new SystemInfoParam(String.valueOf(page)), SystemInfoBean.class);
        // Both pull gestures start off. Load-more is switched on later, and only after a full page
        // arrives.
        mRefreshRv.setPullRefreshEnable(false);
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {

                // Restarts from page 1, so the reply replaces the list instead of adding to it.
                page = 1;
                Post("System/v1/", new SystemInfoParam(String.valueOf(page)), SystemInfoBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The leading action "System/v1/page" is the one onSuccess receives, so this reply
                // is appended to the list. page already points past the last page loaded.
                Post("System/v1/page", "System/v1/", new SystemInfoParam(String.valueOf(page)), SystemInfoBean.class);
            }
        });

        // Any "MES" broadcast, including the one sent after a delete, makes this screen reload
        // from page 1.
        kingData.registerWatcher("MES", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                page = 1;
                Post("System/v1/", new SystemInfoParam(String.valueOf(page)), SystemInfoBean.class);
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row's description and id in kingData before the details screen
                // starts, so both values are in place when it opens.
                kingData.putData("SYSTEM_TITLE", systemInfoBean.getData().getList().get(position).getDescs());
                kingData.putData("SYSTEM_DETAILS", systemInfoBean.getData().getList().get(position).getId());
                startAnimActivity(SystemInfoDetailsActivity.class);
            }
        });
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "System/v1/":
                // Stops the refresh indicator before the reply is checked, so it ends whatever the
                // result code is.
                mRefreshRv.stopRefresh();
                systemInfoBean = (SystemInfoBean) response;
                if (systemInfoBean.getCode().equals(SUCCESS)) {
                    // A null list and an empty list are treated alike: both go to the empty-state
                    // branch.
                    if (systemInfoBean.getData().getList() != null && systemInfoBean.getData().getList().size() != 0) {

                        // Exactly 10 rows counts as a full page. For example, 10 rows turn
                        // load-more on and move page from 1 to 2, while 6 rows turn it off and
                        // leave page unchanged.
                        if (systemInfoBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        showContent();
                        initList(mListLv, systemInfoBean.getData().getList().size(), R.layout.item_system_info);
                    } else {

                        showNoData("暂无相关数据", R.mipmap.no);
                        mRefreshRv.setPullLoadEnable(false);
                        // Resets the adapter to zero rows so the rows from an earlier load are no
                        // longer shown.
                        initList(mListLv, 0, R.layout.item_system_info);
                    }
                } else {
                    showNoData("暂无相关数据", R.mipmap.no);
                }
                break;
            case "System/v1/page":
                mRefreshRv.stopLoadMore();
                SystemInfoBean systemInfo = (SystemInfoBean) response;
                if (systemInfo.getCode().equals(SUCCESS)) {
                    if (systemInfo.getData().getList() != null) {
                        if (systemInfo.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Adds the new rows to the first page's list and passes the new total to
                        // the adapter. For example, 10 + 4 gives 14 rows, and load-more turns off.
                        systemInfoBean.getData().getList().addAll(systemInfo.getData().getList());
                        adapters.notifyDataSetChanged(systemInfoBean.getData().getList().size());
                    }

                } else {
                    ToastInfo(systemInfo.getMsg());
                }
                break;

            case "UserMessageDelete/v1":
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.getCode().equals(SUCCESS)) {
                    ToastInfo("删除成功");
                    // Broadcasts "MES", so the watcher set up in init reloads the list from page
                    // 1.
                    kingData.sendBroadCast("MES");
                } else {

                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    /**
     * Creates the adapter on the first call; later calls only update its row count. The same
     * adapter is set on the list each time.
     */
    private void initList(ListView listView, int size, int contentView) {
        if (adapters == null) {
            adapters = new ComAdapter(size, contentView);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapters);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_system_info;
    }

    /**
     * Rows are filled from systemInfoBean when they are bound, so the adapter holds only a row
     * count, not the data.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int initSize, int itemLayoutRes) {
            super(initSize, itemLayoutRes);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;

            // Shows the creation time and the description for this position.
            comViewHolder.mCompanyTv.setText(systemInfoBean.getData().getList().get(position).getCreattime());
            comViewHolder.mContentTv.setText(systemInfoBean.getData().getList().get(position).getDescs());
            comViewHolder.mLookTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's id and typetab; the result is handled in onSuccess under
                    // "UserMessageDelete/v1".
                    Post("UserMessageDelete/v1", new SystemDelete(systemInfoBean.getData().getList().get(position).getId(), systemInfoBean.getData().getList().get(position).getTypetab()), BaseBean.class);
                }
            });
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holds one row's views. newHolder creates it and padData receives it back.
     */
    private class ComViewHolder {
        private String TAG = "system";
        private TextView mTitleTv;
        private TextView mCompanyTv;
        private TextView mContentTv;
        private TextView mLookTv;
    }
}
