/*
 * Shows a paged list of transfer-market entries for one city. init sends the first-page request,
 * and onSuccess routes each reply by its request key: the first-page key replaces the list, and
 * the load-more key appends to it. The page counter, city id and last bean are shared state. page
 * advances only when a reply holds exactly ten rows, and pull-to-refresh or a city change resets
 * it to 1. Codes 104 and 105 lead to the login screen or to a logout dialog, and a successful
 * logout reply clears the stored credentials.
 */
package com.brivotor.fragment.zizhi;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.details.CapitalDetailsActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencyMarketBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyListParam;
import com.brivotor.net.param.UserParam;

/**
 * 转让市场 碎片
 */
public class TransferFragment extends BaseFragment {
    private String TAG = "agent";
    private LinearLayout nAreaLl;
    private TextView mAreaTv;
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private ComAdapter adapters;//列表适配器
    /**
     * Next page to request. After a ten-row reply it holds the page not yet loaded: ten rows on
     * page 1 leave it at 2 for the next load-more.
     */
    private int page = 1;
    /**
     * Default city, used until the city watcher supplies another id.
     */
    private String city_id = "340000";//城市id
    /**
     * Last successful first-page reply, which load-more grows in place; the adapter and item
     * clicks read their rows from it.
     */
    private AgencyMarketBean agencyMarketBean;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_agency;
    }

    @Override
    protected void init() {
        // After base setup, the first request uses the default city and page 1; its reply arrives
        // in onSuccess under the key "QualityTransferList/v1/".
        super.init();
        /**
         * 请求数据方法
         */
        Post("QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);


        //注册观察者
        kingData.registerWatcher("ZIZHIQIUGOU", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                //刷新切换城市
                city_id = kingData.getData("CITY_ID", "");//获取城市id
                // The id read above and the name shown here come from the shared kingData store.
                // Resetting page makes the reload a first-page request, so its reply replaces the
                // list.
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
                page = 1;
                Post("QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);
            }
        });
        //下拉刷新属性设置
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reload goes back to page 1 under the first-page key, so its result
                // replaces every loaded row.
                page = 1;
                Post("QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The first argument matches the onSuccess case that appends rows, so this reply
                // is added to the list rather than replacing it; it sends the current value of
                // page.
                Post("QualityTransferList/v1/page", "QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);
            }
        });
        //列表点击事件
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that padData reads, so it matches the tapped row;
                // the id reaches the details screen through kingData.
                kingData.putData("CAPITAL_ID",agencyMarketBean.getData().getList().get(position).getId());//详情id
                startAnimActivity(CapitalDetailsActivity.class);
            }
        });
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        if (id == R.id.ft_agent_area_ll) {
            // Stores city type 27 for the city picker before opening it from the area row.
            kingData.putData("CITY_TYPE", "27");//城市类型
            startAnimActivity(CityDialogActivity.class);
        }
    }

    @Override
    public void onSuccess(String code, Object object) {
        super.onSuccess(code, object);
        switch (code) {
            case "QualityTransferList/v1/": {
                // Stops the pull-down spinner for every response code.
                mRefreshRv.stopRefresh();
                // A successful first-page response replaces all rows loaded before; after an
                // error code the previous bean is put back below.
                AgencyMarketBean previousBean = agencyMarketBean;
                agencyMarketBean = (AgencyMarketBean) object;
                if (agencyMarketBean.getCode().equals(SUCCESS)) {
                    if (agencyMarketBean.getData().getList() != null) {
                        // Ten rows count as a full page, so load-more is turned on and page
                        // advances; nine rows, for example, turn load-more off.
                        if (agencyMarketBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // initList builds the adapter on the first reply and after that only
                        // updates its row count.
                        initList(mListLv, agencyMarketBean.getData().getList().size(), R.layout.item_index_list);
                    } else {
                        // A null list turns load-more off and shows an empty list with a "no data"
                        // toast.
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        initList(mListLv, 0, R.layout.item_index_list);

                    }


                } else if (agencyMarketBean.getCode().equals("104")) {
                    // Code 104 shows the server message and opens the login screen.
                    ToastInfo(agencyMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (agencyMarketBean.getCode().equals("105")) {
                    // Code 105 shows a dialog that cannot be cancelled; both of its buttons
                    // request logout, and the reply lands in the LoginOut/v1 case.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencyMarketBean.getMsg());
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
                    ToastInfo(agencyMarketBean.getMsg());
                }
                if (!agencyMarketBean.getCode().equals(SUCCESS)) {
                    // Keeps the adapter and item clicks reading the rows that are still on screen.
                    agencyMarketBean = previousBean;
                }
                break;
            }
            case "LoginOut/v1": {
                // On success, token, phone, password, user info and uid are cleared from shared
                // preferences, along with the account and token kept in Preferences; on failure
                // only the message is shown.
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    // After the removal above, USER_INFO is written back as an empty string.
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            }
            case "QualityTransferList/v1/page": {
                // Stops the load-more spinner for every response code.
                mRefreshRv.stopLoadMore();
                AgencyMarketBean moreAgencyMarketBean = (AgencyMarketBean) object;
                if (moreAgencyMarketBean.getCode().equals(SUCCESS)) {
                    if (moreAgencyMarketBean.getData().getList() != null) {
                        if (moreAgencyMarketBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends into the list held by agencyMarketBean, so padData and item
                        // clicks see the combined rows; a first-page reply must already be stored.
                        agencyMarketBean.getData().getList().addAll(moreAgencyMarketBean.getData().getList());
                    } else {
                        // A null list leaves the loaded rows unchanged and only shows a "no more
                        // data" toast.
                        ToastInfo("没有更多数据");
                    }
                    // The row count comes from the combined list: 10 loaded rows plus 10 new ones
                    // give 20.
                    adapters.notifyDataSetChanged(agencyMarketBean.getData().getList().size());

                } else if (moreAgencyMarketBean.getCode().equals("104")) {
                    // Codes 104 and 105 are handled as in the first-page case, but
                    // agencyMarketBean is not replaced here, so a failed load-more leaves the
                    // shown rows as they were.
                    ToastInfo(moreAgencyMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (moreAgencyMarketBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(moreAgencyMarketBean.getMsg());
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
                    ToastInfo(moreAgencyMarketBean.getMsg());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 配置列表信息
     */
    private void initList(ListView listview, int size, int length) {
        // The adapter is built once with its count and layout; later calls pass only the new
        // count, and setAdapter runs every time.
        if (adapters == null) {
            adapters = new ComAdapter(size, length);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        listview.setAdapter(adapters);
    }

    /**
     * Fills each row from agencyMarketBean's list at the same position, so its count has to track
     * that list's size.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count, int layoutRes) {
            super(count, layoutRes);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;
            // Every row hides the type label and shows only the city and the registered-capital
            // remark.
            comViewHolder.mTypeTv.setVisibility(View.GONE);
            comViewHolder.mAreaTv.setText(agencyMarketBean.getData().getList().get(position).getCity());
            comViewHolder.mContentTv.setText("注册资金:" + agencyMarketBean.getData().getList().get(position).getZizhiremark());
        }
    }

    /**
     * Holder that newHolder creates for each row and that padData casts back.
     */
    private class ComViewHolder {
        private String TAG = "index";
        private TextView mTypeTv;//类型
        private TextView mAreaTv;//地区
        private TextView mContentTv;//内容
        private TextView mDetailsTv;//详情
    }
}
