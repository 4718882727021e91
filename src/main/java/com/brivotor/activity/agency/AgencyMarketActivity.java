/*
 * Lists qualification-transfer offers for one city in a pull-to-refresh list, ten rows per page.
 * init sends the first request and wires three triggers that reload or extend the list: a city
 * change reported through the shared kingData store, pull-down refresh and pull-up load-more. Each
 * reply comes back to onSuccess under a tag. The plain tag replaces agencyMarketBean and resizes
 * the adapter, while the "page" tag appends to that bean's list. The adapter and the item click
 * handler both read rows straight from agencyMarketBean, so it must hold the list that is on
 * screen.
 */
package com.brivotor.activity.agency;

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
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencyMarketBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyListParam;
import com.brivotor.net.param.UserParam;

/**
 * 资质市场
 */
public class AgencyMarketActivity extends BaseActivity {
    private String TAG = "agent";

    /**
     * Next page to request. It is reset to 1 on every full reload and advanced in onSuccess only
     * after a full page of ten arrives, so after a full first page it is 2 and load-more asks for
     * page 2.
     */
    private int page = 1;

    /**
     * City used by every list request until the "AGENCY_M" watcher replaces it with the kingData
     * CITY_ID entry.
     */
    private String city_id = "340000";

    private TextView mAreaTv;
    private LinearLayout nAreaLl;
    private XRefreshView mRefreshRv;
    private ListView mListLv;
    private ComAdapter adapters;
    private AgencyMarketBean agencyMarketBean;

    @Override
    protected void init() {
        super.init();

        initTitle("资质市场");

        // First load at startup uses the default city and page 1; the reply is handled by the
        // "QualityTransferList/v1/" case in onSuccess.
        Post("QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);

        // When kingData reports a change for "AGENCY_M", the chosen city id and name are taken and
        // the list reloads from page 1, so the old city's rows are replaced rather than appended.
        kingData.registerWatcher("AGENCY_M", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");

                mAreaTv.setText(kingData.getData("CITY_NAME", ""));

                page = 1;
                Post("QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);

            }
        });

        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the reply replaces the list through the plain
                // tag.
                page = 1;
                Post("QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Same endpoint and parameters as a reload, but the extra
                // "QualityTransferList/v1/page" tag routes the reply to the append branch in
                // onSuccess; page already points past the last full page received.
                Post("QualityTransferList/v1/page", "QualityTransferList/v1/", new AgencyListParam(city_id, String.valueOf(page), "0", "1"), AgencyMarketBean.class);
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes agencyMarketBean's list, which is the list the adapter
                // draws from. The row's id is left in kingData under CAPITAL_ID before
                // CapitalDetailsActivity opens.
                kingData.putData("CAPITAL_ID", agencyMarketBean.getData().getList().get(position).getId());
                startAnimActivity(CapitalDetailsActivity.class);
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_market;
    }

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId) {
            case R.id.ay_agent_area_ll:
                // CITY_TYPE "5" is stored before the city picker opens; a new city only takes
                // effect here when the AGENCY_M watcher fires.
                kingData.putData("CITY_TYPE", "5");
                startAnimActivity(CityDialogActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String TAG, Object response) {
        super.onSuccess(TAG, response);
        switch (TAG){
            case "QualityTransferList/v1/":
                // The refresh spinner stops first, so it ends whatever code the reply carries.
                mRefreshRv.stopRefresh();
                // Kept so a failed reply can be undone at the end of this case; otherwise the
                // adapter and click handler would read a bean that holds only an error.
                AgencyMarketBean previousBean = agencyMarketBean;
                agencyMarketBean = (AgencyMarketBean) response;
                if (agencyMarketBean.getCode().equals(SUCCESS)){
                    if (agencyMarketBean.getData().getList()!=null){
                        // Exactly ten rows means another page may exist, so load-more is turned on
                        // and page advances (page 1 returns ten, page becomes 2). Nine or fewer
                        // rows turn load-more off and leave page as it is.
                        if (agencyMarketBean.getData().getList().size()==10){
                            mRefreshRv.setPullLoadEnable(true);//true，开启上拉加载更多
                            page++;
                        }else{
                            mRefreshRv.setPullLoadEnable(false);//false，关闭上拉加载更多
                        }
                        initList(mListLv,agencyMarketBean.getData().getList().size(),R.layout.item_index_list);
                    }else{
                        mRefreshRv.setPullLoadEnable(false);//false，关闭上拉加载更多
                        ToastInfo("暂无数据");
                        initList(mListLv,0,R.layout.item_index_list);
                    }
                }else if (agencyMarketBean.getCode().equals("104")){
                    ToastInfo(agencyMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (agencyMarketBean.getCode().equals("105")){
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencyMarketBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else{
                    ToastInfo(agencyMarketBean.getMsg());
                }
                // On any code but SUCCESS the previous bean is restored, so the rows on screen and
                // the data behind them stay in step.
                if (!agencyMarketBean.getCode().equals(SUCCESS)){
                    agencyMarketBean = previousBean;
                }
                break;
            case "QualityTransferList/v1/page":
                mRefreshRv.stopLoadMore();
                // The load-more reply stays in its own bean; only its rows are copied into
                // agencyMarketBean, which remains the single source for the adapter.
                AgencyMarketBean agencyMarketBean1 = (AgencyMarketBean) response;
                if (agencyMarketBean1.getCode().equals(SUCCESS)){
                    if (agencyMarketBean1.getData().getList()!=null){
                        if (agencyMarketBean1.getData().getList().size()==10){
                            mRefreshRv.setPullLoadEnable(true);//true，开启上拉加载更多
                            page++;
                        }else{
                            mRefreshRv.setPullLoadEnable(false);//false，关闭上拉加载更多
                        }
                        // Appending in place keeps the earlier pages. The adapter count then
                        // becomes the combined size, so 10 loaded rows plus 4 new ones give 14.
                        agencyMarketBean.getData().getList().addAll(agencyMarketBean1.getData().getList());
                    }else{
                        // A successful reply with a null list leaves the loaded rows and the
                        // load-more state unchanged.
                        ToastInfo("没有更多数据");
                    }
                    adapters.notifyDataSetChanged(agencyMarketBean.getData().getList().size());
                }else if (agencyMarketBean1.getCode().equals("104")){
                    ToastInfo(agencyMarketBean1.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (agencyMarketBean1.getCode().equals("105")){
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencyMarketBean1.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else{
                    ToastInfo(agencyMarketBean1.getMsg());
                }
                break;
            case "LoginOut/v1":
                // On success the stored token, phone, password, user info and uid are blanked, and
                // the account and token kept by Preferences are cleared; otherwise only the
                // message is shown.
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else{
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    private class ComViewHolder {
        private String TAG = "index";

        private TextView mAreaTv;
        private TextView mContentTv;
        private TextView mTypeTv;
        private TextView mDetailsTv;
    }

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int resource) {
            super(count, resource);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder views = (ComViewHolder) holder;
            // The type label is hidden in this list; only the city and the registered-capital text
            // are filled in.
            views.mTypeTv.setVisibility(View.GONE);
            views.mAreaTv.setText(agencyMarketBean.getData().getList().get(position).getCity());
            views.mContentTv.setText("注册资金:"+agencyMarketBean.getData().getList().get(position).getZizhiremark());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * The first call builds the adapter with the given count, and later calls only change its
     * count; either way the adapter is set on the ListView.
     */
    private void initList(ListView listView, int size, int res) {
        if (adapters == null) {
            adapters = new ComAdapter(size, res);
        } else
            adapters.notifyDataSetChanged(size);
        listView.setAdapter(adapters);
    }
}
