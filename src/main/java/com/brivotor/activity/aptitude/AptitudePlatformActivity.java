/*
 * Shows a paged list of market entries from "QualityList/v1/", where the city and filter values
 * arrive through kingData watchers. init registers the watchers, requests the first page and the
 * ads, and wires up pull-to-refresh, load-more and item taps. onSuccess routes each reply by its
 * key. A first-page reply replaces aptitudeListBean, and the old bean is restored on most error
 * codes. A "page" reply appends to the current list, and a successful logout reply clears the
 * stored credentials. The page counter, the filter strings and aptitudeListBean are shared by the
 * callbacks and the adapter, which reads each row straight from aptitudeListBean by position.
 */
package com.brivotor.activity.aptitude;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.brivotor.activity.details.RingDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.AptitudeListBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AptitudeListParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;

/**
 * 功能：  资质圈--市场列表
 */

public class AptitudePlatformActivity extends BaseActivity {

    private String TAG = "form";

    private XRefreshView mRefreshRv;
    private ListView mListLv;
    private TextView mAreaTv;
    private LinearLayout nAreaLl;

    private ComAdapter adapters;
    /**
     * Next page number to request. Refresh and both watchers reset it to 1, and it advances only
     * after a reply that holds exactly 10 rows.
     */
    private int page = 1;
    /**
     * Default city sent with every list request until the APTITUDE_MARK watcher replaces it.
     */
    private String city_id = "340000";//地区ID
    /**
     * cid, pubdate and child go into every list request. Pull-to-refresh resets all three, to "",
     * "0" and "", without touching city_id.
     */
    private String cid = "";//筛选条件
    private String pubdate = "0";//筛选分类
    private String child = "";//筛选类型
    private long startTime = 0L;
    private boolean mHasShowDownloadActive = false;

    /**
     * Rows currently shown. padData and the item click index into its list, and load-more appends
     * to that same list, so its size must match the count the adapter was given.
     */
    private AptitudeListBean aptitudeListBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_aptitude_form;
    }

    @Override
    protected void initTitleBar(RelativeLayout mTitleRl, TextView mTitleTv, ImageView mLeftIv, TextView mLeftTv, ImageView mRightIv, TextView mRightTv) {
        super.initTitleBar(mTitleRl, mTitleTv, mLeftIv, mLeftTv, mRightIv, mRightTv);
        mTitleRl.setBackgroundResource(R.mipmap.title_bg);
        mRightTv.setText("筛选");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimActivity(AptitudeScreenActivity.class);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质圈市场");
        kingData.registerWatcher("APTITUDE_RE", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                // A filter change starts again at page 1. cid and child come from the shared
                // keys, while pubdate and city_id keep their current values.
                page = 1;
                cid = kingData.getData("APTITUDE_UP", "");
                child = kingData.getData("APTITUDE_CHILD", "");
                Post("QualityList/v1/", new AptitudeListParam(city_id, String.valueOf(page), pubdate, cid, "1", child), AptitudeListBean.class);
            }
        });
        // City change: it takes CITY_ID and shows CITY_NAME from shared data, then restarts at
        // page 1 with the current filters kept.
        kingData.registerWatcher("APTITUDE_MARK", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
                page = 1;

                Post("QualityList/v1/", new AptitudeListParam(city_id, String.valueOf(page), pubdate, cid, "1", child), AptitudeListBean.class);
            }
        });
        kingData.registerWatcher("APTITUDE_TYPE", new KingData.KingCallBack() {
            @Override
            public void onChange() {
            }
        });

        // First request, using page 1 and the default filters. The fifth argument is "1" in every
        // list request.
        Post("QualityList/v1/", new AptitudeListParam(city_id, String.valueOf(page), pubdate, cid, "1", child), AptitudeListBean.class);

        // Load-more stays off until a reply brings back a full page of 10 rows.
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears every filter and goes back to page 1, but keeps the chosen city.
                page = 1;
                cid = "";
                pubdate = "0";
                child = "";
                Post("QualityList/v1/", new AptitudeListParam(city_id, String.valueOf(page), pubdate, cid, "1", child), AptitudeListBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Same endpoint as the first page, but tagged "QualityList/v1/page" so that
                // onSuccess appends the rows instead of replacing them. page already points at the
                // next page, because it was incremented after the previous full reply.
                Post("QualityList/v1/page", "QualityList/v1/", new AptitudeListParam(city_id, String.valueOf(page), pubdate, cid, "1", child), AptitudeListBean.class);
            }
        });
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row's id under RING_ID before opening RingDetailsActivity.
                // position matches aptitudeListBean because the adapter count comes from that
                // list's size.
                kingData.putData("RING_ID", aptitudeListBean.getData().getList().get(position).getId());
                startAnimActivity(RingDetailsActivity.class);
            }
        });
        // Ad request with TypeParam("1", "2"); its reply is handled in the "ad/v2" branch.
        Post("ad/v2", new TypeParam("1", "2"), AdvertisingModel.class);
    }

    /**
     * KingAdapter built from a row count and a row layout. padData reads row position from
     * aptitudeListBean, so a count larger than that list would index past its end.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder viewHolder = (ComViewHolder) holder;
            viewHolder.mNameTv.setText(aptitudeListBean.getData().getList().get(position).getCompanyname());
            viewHolder.mCityTv.setText(aptitudeListBean.getData().getList().get(position).getCompanyaddress());
            viewHolder.mPriceTv.setText("注册资金:  " + aptitudeListBean.getData().getList().get(position).getRegmoney());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private TextView mNameTv;
        private TextView mCityTv;
        private TextView mPriceTv;
        private String TAG = "agency";
    }

    /**
     * Creates the adapter once, and on later calls only passes it the new row count through
     * notifyDataSetChanged(size). For example, a first page of 10 rows followed by a refresh
     * returning 3 rows gives a count of 10, then 3. setAdapter runs on every call either way.
     */
    private void initList(ListView listView, int size, int layout) {
        if (adapters == null) {
            adapters = new ComAdapter(size, layout);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapters);
    }

    @Override
    protected void onClickSet(int view) {
        super.onClickSet(view);
        switch (view) {
            case R.id.ay_form_area_ll://地区
                // Puts CITY_TYPE "19" into shared data before CityDialogActivity opens.
                kingData.putData("CITY_TYPE", "19");
                startAnimActivity(CityDialogActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "QualityList/v1/":
                // The refresh indicator is stopped whatever code the reply carries.
                mRefreshRv.stopRefresh();
                // Keeps the bean the adapter was built from, so it can be put back when the new
                // reply is an error that leaves the list count unchanged.
                AptitudeListBean previousBean = aptitudeListBean;
                aptitudeListBean = (AptitudeListBean) object;
                if (aptitudeListBean.getCode().equals(SUCCESS)) {
                    if (aptitudeListBean.getData().getList() != null) {
                        // Exactly 10 rows means more may follow, so load-more is enabled and page
                        // advances. For example, page 1 with 10 rows sets page to 2, while 7 rows
                        // disables load-more and leaves page as it is.
                        if (aptitudeListBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, aptitudeListBean.getData().getList().size(), R.layout.item_agency_list);
                    } else {
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        initList(mListLv, 0, R.layout.item_agency_list);
                    }
                } else if (aptitudeListBean.getCode().equals("102")) {
                    mRefreshRv.setPullLoadEnable(false);
                    initList(mListLv, 0, R.layout.item_agency_list);
                } else if (aptitudeListBean.getCode().equals("104")) {
                    ToastInfo(aptitudeListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (aptitudeListBean.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(aptitudeListBean.getMsg());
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
                    CustomDialog loginOut = builder.create();
                    loginOut.setCancelable(false);
                    loginOut.show();
                } else {
                    ToastInfo(aptitudeListBean.getMsg());
                }
                // For every code other than SUCCESS and "102", the view was not rebuilt, so the
                // previous bean is restored to keep padData and item clicks in step with the
                // adapter's old count.
                if (!aptitudeListBean.getCode().equals(SUCCESS) && !aptitudeListBean.getCode().equals("102")) {
                    aptitudeListBean = previousBean;
                }
                break;
            // Load-more is only enabled by a success reply that holds 10 rows, so aptitudeListBean
            // has a list to append to here. None of the error codes in this branch touch it.
            case "QualityList/v1/page":
                mRefreshRv.stopLoadMore();
                AptitudeListBean pageBean = (AptitudeListBean) object;
                if (pageBean.getCode().equals(SUCCESS)) {
                    if (pageBean.getData().getList() != null) {
                        if (pageBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Appends the new rows to the held list. For example, 10 held plus 10 new
                        // gives 20 rows, and page goes from 2 to 3.
                        aptitudeListBean.getData().getList().addAll(pageBean.getData().getList());
                    } else {
                        ToastInfo("没有更多数据");
                    }
                    // Runs after both the append and the "no more data" case. In the second case
                    // the count passed is unchanged.
                    adapters.notifyDataSetChanged(aptitudeListBean.getData().getList().size());
                } else if (pageBean.getCode().equals("104")) {
                    ToastInfo(pageBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (pageBean.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(pageBean.getMsg());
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
                    CustomDialog loginOut = builder.create();
                    loginOut.setCancelable(false);
                    loginOut.show();
                } else {
                    ToastInfo(pageBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean outBean = (BaseBean) object;
                // On success, clears the token, phone, password, USER_INFO and U_UID from
                // SPrefUtil, then clears the account and token in Preferences. On failure it only
                // shows the message.
                if (outBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(outBean.getMsg());
                }
                break;
            case "ad/v2":
                AdvertisingModel model = (AdvertisingModel) object;
                // An empty ad list returns at once, before the loop over entries of type 11.
                if (model.getData().size() == 0) {
                    return;
                }
                for (AdvertisingModel.DataBean bean : model.getData()) {
                    if (bean.getAdTypeId() == 11) {

                        if (bean.getAdMode().equals("101")) {

                        } else if (bean.getAdMode().equals("103")) {

                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
