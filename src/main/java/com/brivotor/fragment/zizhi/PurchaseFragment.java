/*
 * Shows a city-filtered list from QualityTransferList/v1/ with pull-to-refresh and paged loading,
 * and opens a detail screen for a tapped row. Refresh, city change and the first load all post
 * page 1 under the plain tag. Load-more posts the current page under the
 * "QualityTransferList/v1/page" tag, and onSuccess appends that reply to the kept bean. page moves
 * forward only after a reply with exactly 10 rows. Fewer rows turn load-more off. Reply codes 104
 * and 105 lead to the login screen or to a logout request, and a successful logout clears stored
 * credentials.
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
import com.brivotor.activity.details.PurchaseDetailActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencyMarketBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyListParam;
import com.brivotor.net.param.UserParam;

/**
 * 求购
 */
public class PurchaseFragment extends BaseFragment {

    private String TAG = "agent";

    private LinearLayout nAreaLl;
    private TextView mAreaTv;
    private ListView mListLv;
    private AgencyMarketBean agencyMarketBean;
    private ComAdapter adapters;
    /**
     * This is the next page to request. It is reset to 1 by a refresh or a city change and is
     * increased after each full page of 10.
     */
    private int page = 1;
    /**
     * This initial city id is sent until the DAILI watcher replaces it with CITY_ID.
     */
    private String city_id="340000";
    private XRefreshView mRefreshRv;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_agency;
    }

    @Override
    protected void init() {
        super.init();
        //Data 表格的获取展示
        Post("QualityTransferList/v1/",new AgencyListParam(
                city_id,String.valueOf(page),"0","2"), AgencyMarketBean.class);
        // When DAILI changes, the watcher reads CITY_ID and CITY_NAME, shows the name, and
        // restarts the list from page 1.
        kingData.registerWatcher("DAILI", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                //刷新列表
                city_id = kingData.getData("CITY_ID","");
                mAreaTv.setText(kingData.getData("CITY_NAME",""));
                page = 1;
                Post("QualityTransferList/v1/", new AgencyListParam(
                        city_id, String.valueOf(page), "0", "2"), AgencyMarketBean.class);
            }
        });
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                Post("QualityTransferList/v1/",new AgencyListParam(city_id,String.valueOf(page),"0","2"), AgencyMarketBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The reply comes back under the separate "QualityTransferList/v1/page" tag, so
                // onSuccess appends it instead of replacing the list. For example, if the first
                // reply had 10 rows, page is already 2 here.
                Post("QualityTransferList/v1/page","QualityTransferList/v1/",new AgencyListParam(city_id,String.valueOf(page),"0","2"), AgencyMarketBean.class);
            }
        });
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the kept bean's list, which holds the refreshed rows plus any
                // appended pages.
                kingData.putData("PURCHASE_ID",agencyMarketBean.getData().getList().get(position).getId());
                startAnimActivity(PurchaseDetailActivity.class);
            }
        });
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ft_agent_area_ll:
                // CITY_TYPE is set to "28" before the city picker opens. The DAILI watcher in init
                // is what reads CITY_ID and CITY_NAME back.
                kingData.putData("CITY_TYPE","28");
                startAnimActivity(CityDialogActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object bean) {
        super.onSuccess(tag, bean);
        switch (tag){
            case "QualityTransferList/v1/":
                // This runs for every refresh reply, including error codes, so the refresh
                // indicator always stops.
                mRefreshRv.stopRefresh();
                // A successful refresh reply replaces the kept bean, and rows appended by load-more
                // are dropped with it. After an error code the previous bean is put back below.
                AgencyMarketBean previousBean = agencyMarketBean;
                agencyMarketBean = (AgencyMarketBean) bean;
                if (agencyMarketBean.getCode().equals(SUCCESS)){
                    if (agencyMarketBean.getData().getList()!=null){
                        // A full page of 10 rows suggests that more may exist. With 10 rows, page
                        // goes from 1 to 2 and load-more is enabled. With 7 rows, load-more is
                        // turned off and page stays at 1.
                        if (agencyMarketBean.getData().getList().size()==10){
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv,agencyMarketBean.getData().getList().size(),R.layout.item_index_list);
                    }else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // A null list still goes through initList with 0 rows, so an existing
                        // adapter is told that it is now empty.
                        initList(mListLv,0,R.layout.item_index_list);
                    }
                }else if (agencyMarketBean.getCode().equals("104")){
                    ToastInfo(agencyMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(agencyMarketBean.getCode().equals("105")) {
                    //弹窗提醒登录
                    CustomDialog.Builder builder = new CustomDialog.Builder (mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencyMarketBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                }
                            });
                    CustomDialog dialog = builder.create ();
                    dialog.setCancelable (false);
                    dialog.show ();
                }else{
                    ToastInfo(agencyMarketBean.getMsg());
                }
                if (!agencyMarketBean.getCode().equals(SUCCESS)){
                    agencyMarketBean = previousBean;
                }
                break;
            case "QualityTransferList/v1/page":
                // This runs for every load-more reply, so the loading indicator stops even on
                // error codes.
                mRefreshRv.stopLoadMore();
                AgencyMarketBean moreAgencyMarketBean = (AgencyMarketBean) bean;
                if (moreAgencyMarketBean.getCode().equals(SUCCESS)) {
                    if (moreAgencyMarketBean.getData().getList() != null) {
                        if (moreAgencyMarketBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // The new rows are added into the list that padData and the tap listener
                        // read. For example, 10 kept rows plus 10 new rows makes a 20-row list,
                        // and that size is passed to the adapter below.
                        agencyMarketBean.getData().getList().addAll(moreAgencyMarketBean.getData().getList());
                    } else {
                        // With a null list, page and the load-more setting are left as they were.
                        ToastInfo("没有更多数据");
                    }
                    adapters.notifyDataSetChanged(agencyMarketBean.getData().getList().size());
                }else if (moreAgencyMarketBean.getCode().equals("104")){
                    ToastInfo(moreAgencyMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(moreAgencyMarketBean.getCode().equals("105")) {
                    //弹窗提醒登录
                    CustomDialog.Builder builder = new CustomDialog.Builder (mContext);
                    builder.setTitle("提示");
                    builder.setMessage(moreAgencyMarketBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                }
                            });
                    CustomDialog dialog = builder.create ();
                    dialog.setCancelable (false);
                    dialog.show ();
                }else{
                    ToastInfo(moreAgencyMarketBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) bean;
                if (baseBean.getCode().equals(SUCCESS)){
                    //清空数据
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    private class ComViewHolder{
        private String TAG = "index";
        private TextView mTypeTv;
        private TextView mAreaTv;
        private TextView mDetailsTv;
        private TextView mContentTv;
    }

    /**
     * The adapter is given a row count and a layout. padData fills each holder from the kept
     * bean's list at the given position.
     */
    private class ComAdapter extends KingAdapter{

        public ComAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object o) {
            ComViewHolder viewHolder = (ComViewHolder) o;
            // The type label is always hidden in this list. mDetailsTv is never filled.
            viewHolder.mTypeTv.setVisibility(View.GONE);
            viewHolder.mAreaTv.setText(agencyMarketBean.getData().getList().get(position).getCity());
            viewHolder.mContentTv.setText("注册资金:"+agencyMarketBean.getData().getList().get(position).getZizhiremark());
        }
    }

    /**
     * The adapter is created once. Later calls only pass the new size, and setAdapter runs again
     * on every call.
     */
    private void initList(ListView listView, int size, int layoutIt){
        if (adapters == null){
            adapters = new ComAdapter(size,layoutIt);
        }else {
            adapters.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapters);
    }
}
