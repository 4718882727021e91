/*
 * Shows a paged, pull-to-refresh list of listings for one city, fetched from "TechnoList/v1/", and
 * opens a detail screen for a tapped row. init wires the refresh view, the item click and a
 * kingData watcher, then sends the first request; every reply arrives in onSuccess, which branches
 * on the request tag. specialMarketBean holds the merged list that ComAdapter.padData and the item
 * click both index by position, so the count given to the adapter must match that list's size.
 * page is the number of the next page to request and advances only when a full page of ten rows
 * arrives.
 */
package com.brivotor.activity.special;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.details.VeryDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.SpecialMarketBean;
import com.brivotor.net.param.EightMarketParam;
import com.brivotor.net.param.UserParam;

public class SpecialMarketActivity extends BaseActivity {
    private String TAG = "market" ;

    private TextView mAreaTv,mTypeTv;
    private LinearLayout nAreaLl;
    private ListView mListLv,mTypeLv;
    private RelativeLayout nTypeRl;
    private XRefreshView mRefreshRv;

    private ComAdapter adapters;
    /**
     * Page to send with the next request, starting at 1; a refresh resets it to 1 and each full
     * page of ten moves it on by one.
     */
    private int page = 1 ;
    /**
     * Initial city filter used for the first request, until the "SPECIAL_M" watcher replaces it
     * with the stored CITY_ID.
     */
    private String city_id = "340000";

    /**
     * Current merged result; load-more replies are appended to its list rather than replacing it,
     * and the adapter reads rows from it.
     */
    private SpecialMarketBean specialMarketBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_market;
    }

    @Override
    protected void init() {
        super.init();

        initTitle("特种工兼职市场");
        // The type filter row from the shared layout is hidden, so only the area filter is offered
        // here.
        nTypeRl.setVisibility(View.GONE);

        // When data under "SPECIAL_M" changes, the city id and name are reread from kingData, so
        // the area label and the request both use the new city and the list restarts from page 1.
        kingData.registerWatcher("SPECIAL_M", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID","");
                mAreaTv.setText(kingData.getData("CITY_NAME",""));
                page = 1 ;
                Post("TechnoList/v1/",new EightMarketParam(city_id,String.valueOf(page)),SpecialMarketBean.class);
            }
        });

        // First load for the default city; its reply goes through the "TechnoList/v1/" case, which
        // builds the adapter.
        Post("TechnoList/v1/",new EightMarketParam(city_id,String.valueOf(page)),SpecialMarketBean.class);

        //设置是否可以下拉刷新
        mRefreshRv.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        mRefreshRv.setPullLoadEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for page 1 again; because its reply uses the "TechnoList/v1/"
                // tag, the whole list is replaced rather than appended to.
                page = 1 ;
                Post("TechnoList/v1/",new EightMarketParam(city_id,String.valueOf(page)),SpecialMarketBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The first argument is the tag the reply comes back under, so this reply is
                // handled by the "TechnoList/v1/page" case and appended. It sends the current
                // page, which the last full reply has already moved on: after a first page of 10
                // rows, page is 2.
                Post("TechnoList/v1/page","TechnoList/v1/",new EightMarketParam(city_id,String.valueOf(page)),SpecialMarketBean.class);
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the merged list directly, which only works while the
                // adapter count equals that list's size.
                kingData.putData("VERY_ID",specialMarketBean.getData().getList().get(position).getId());
                startAnimActivity(VeryDetailsActivity.class);
            }
        });
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ay_market_area_ll:
                // Stores "9" under CITY_TYPE in kingData before opening the city picker.
                kingData.putData("CITY_TYPE","9");
                startAnimActivity(CityDialogActivity.class);
                break;
            default:break;
        }
    }

    @Override
    public void onSuccess(String TAG, Object obj) {
        super.onSuccess(TAG, obj);
        switch (TAG){
            // Reply to a first-page load (initial, refresh or city change); it replaces the list
            // instead of appending.
            case "TechnoList/v1/":
                mRefreshRv.stopRefresh();
                // Kept so the list can be put back if this reply is not a success.
                SpecialMarketBean previousBean = specialMarketBean;
                specialMarketBean = (SpecialMarketBean) obj ;
                if(specialMarketBean.getCode().equals(SUCCESS)){
                    if(specialMarketBean.getData().getList() != null){
                        // Exactly ten rows is treated as a full page, which allows another
                        // load-more. For example, 10 rows turns load-more on and moves page from 1
                        // to 2, while 7 rows turns it off and leaves page unchanged.
                        if(specialMarketBean.getData().getList().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++ ;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv,specialMarketBean.getData().getList().size(),R.layout.item_index_list);
                    }else {
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        // An empty count is given to the adapter, so padData is not asked to read
                        // the missing list.
                        initList(mListLv,0,R.layout.item_index_list);
                    }
                }else if(specialMarketBean.getCode().equals("104")){
                    ToastInfo(specialMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(specialMarketBean.getCode().equals("105")){
                    final CustomDialog.Builder ordersDialog = new CustomDialog.Builder(mContext);
                    ordersDialog.setTitle("提示");
                    ordersDialog.setMessage(specialMarketBean.getMsg());
                    ordersDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(),BaseBean.class);
                            dialog.dismiss();
                        }
                    });

                    ordersDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(),BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog mCustomDialog = ordersDialog.create();
                    mCustomDialog.setCancelable(false);
                    mCustomDialog.show();
                }else {
                    ToastInfo(specialMarketBean.getMsg());
                }
                // Any reply other than SUCCESS puts the earlier bean back, so padData and item
                // clicks keep reading the rows already shown instead of the failed reply's data.
                if (!specialMarketBean.getCode().equals(SUCCESS)) {
                    specialMarketBean = previousBean;
                }
                break;
            // Reply to a load-more. Its rows are appended to specialMarketBean, so that field must
            // already hold a successful first page.
            case "TechnoList/v1/page":
                mRefreshRv.stopLoadMore();
                SpecialMarketBean specialMarketBeanMore = (SpecialMarketBean) obj ;
                if(specialMarketBeanMore.getCode().equals(SUCCESS)){
                    if(specialMarketBeanMore.getData().getList() != null){
                        if(specialMarketBeanMore.getData().getList().size() == 10){
                            mRefreshRv.setPullLoadEnable(true);
                            page ++ ;
                        }else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appending grows the shared list; for example, ten rows already shown
                        // plus four new ones gives 14, and load-more is now off.
                        specialMarketBean.getData().getList().addAll(specialMarketBeanMore.getData().getList());
                    }else {
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("没有更多数据");
                    }
                    // The adapter count is set from the merged list size, even when no rows came
                    // back, so it stays equal to that list's size.
                    adapters.notifyDataSetChanged(specialMarketBean.getData().getList().size());
                }else if(specialMarketBeanMore.getCode().equals("104")){
                    ToastInfo(specialMarketBeanMore.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(specialMarketBeanMore.getCode().equals("105")){
                    final CustomDialog.Builder ordersDialog = new CustomDialog.Builder(mContext);
                    ordersDialog.setTitle("提示");
                    ordersDialog.setMessage(specialMarketBeanMore.getMsg());
                    ordersDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(),BaseBean.class);
                            dialog.dismiss();
                        }
                    });

                    ordersDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(),BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog mCustomDialog = ordersDialog.create();
                    mCustomDialog.setCancelable(false);
                    mCustomDialog.show();
                }else {
                    ToastInfo(specialMarketBeanMore.getMsg());
                }
                break;
            // Reply to the logout sent from the "105" dialog. On success it blanks the stored
            // token, phone, password, user info and U_UID, and the saved account and token in
            // Preferences.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj ;
                if(baseBean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");

                    // USER_INFO is removed first and then written back as an empty string, so it
                    // ends up stored as "".
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            default:break;
        }
    }

    /**
     * Builds the adapter on the first call only; later calls just give the existing adapter a new
     * row count. The adapter is set on the list each time.
     */
    private void initList(final ListView listView, int num, int id) {
        if(adapters == null){
            adapters = new ComAdapter(num,id);
        }else {
            adapters.notifyDataSetChanged(num);
        }
        listView.setAdapter(adapters);
    }

    /**
     * Rows are filled straight from specialMarketBean, so the adapter keeps no copy of the data;
     * countView sets how many rows it shows.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int countView, int layoutItem) {
            super(countView, layoutItem);
        }

        @Override
        public void padData(int position, Object obj) {
            ComViewHolder comViewHolder = (ComViewHolder) obj ;
            comViewHolder.mTypeTv.setVisibility(View.VISIBLE);
            comViewHolder.mTypeTv.setText(specialMarketBean.getData().getList().get(position).getZtype());
            comViewHolder.mAreaTv.setText(specialMarketBean.getData().getList().get(position).getCity());
            comViewHolder.mContentTv.setText(specialMarketBean.getData().getList().get(position).getEdu()+"/"
                    +specialMarketBean.getData().getList().get(position).getProfession()+"/"
                    +specialMarketBean.getData().getList().get(position).getPrices());
        }

        @Override
        public Object newHolder() {
            // Supplies a fresh holder object for a row; padData later receives it as obj.
            return new ComViewHolder();
        }
    }

    // Views are bound by field name in KingAdapter
    private class ComViewHolder{
        private String TAG = "index";
        private TextView mTypeTv,mAreaTv,mContentTv,mDetailsTv;
    }
}
