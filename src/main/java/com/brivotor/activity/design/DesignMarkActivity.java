/*
 * Paged list of part-time design demands that can be filtered by city and by design speciality,
 * with pull-to-refresh and load-more. On start it requests the speciality config and the first
 * page. Refresh, a city change announced through kingData, and a speciality choice all reset page
 * to 1 and reload. Load-more posts under a separate "DesigndemandList/v1/page" key, so onSuccess
 * can append that reply instead of replacing the list. The adapter reads rows straight from
 * designMarketListBean, so that field must always hold the list whose size the adapter was last
 * given.
 */
package com.brivotor.activity.design;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.DesignMarketListBean;
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.DeasignMarketParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;

public class DesignMarkActivity extends BaseActivity {
    private String TAG = "pro";
    private LinearLayout nAreaLl;
    private LinearLayout nTypeRl;

    private TextView mAreaTv, mTypeTv;

    private NumberPickView numberPickView;
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private DesignMarketListBean designMarketListBean;
    /**
     * Next page number to request. It resets to 1 for each new query and goes up by one only after
     * a reply brings a full page of 10 rows.
     */
    private int page = 1;
    private DesignMarkActivity.ComAdapter adapters;
    /**
     * City filter sent with the first query until a city is chosen through the DESIGN_M watcher.
     */
    private String city_id = "340000";

    /**
     * Last speciality config reply. The picker callback uses it to map a chosen name back to its
     * id.
     */
    private SubjectBean subjectBean;

    /**
     * Speciality names, in the same order as the config list. These are the choices shown by the
     * number picker.
     */
    private ArrayList<String> major = new ArrayList<String>();
    /**
     * Starts empty, so the first queries are sent with an empty speciality id.
     */
    private String major_id = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_design_mark;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("设计师兼职市场");
        // Both requests go out together, and their replies are handled in separate cases of
        // onSuccess.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        Post("DesigndemandList/v1/", new DeasignMarketParam(city_id, major_id, String.valueOf(page)), DesignMarketListBean.class);

        // When the DESIGN_M entry changes, the watcher reads CITY_ID and CITY_NAME from kingData,
        // shows the name and reloads from page 1 with the current speciality.
        kingData.registerWatcher("DESIGN_M", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
                page = 1;
                Post("DesigndemandList/v1/", new DeasignMarketParam(city_id, major_id, String.valueOf(page)), DesignMarketListBean.class);
            }
        });
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1; its reply replaces the whole list in the
                // "DesigndemandList/v1/" case.
                page = 1;
                Post("DesigndemandList/v1/", new DeasignMarketParam(city_id, major_id, String.valueOf(page)), DesignMarketListBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The first argument is the key the reply returns under, so the
                // "DesigndemandList/v1/page" case appends it. page is not reset here; it already
                // points past the last full page received.
                Post("DesigndemandList/v1/page", "DesigndemandList/v1/",
                        new DeasignMarketParam(city_id, major_id, String.valueOf(page)), DesignMarketListBean.class);
            }
        });
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kingData.putData("MAEKET_TYPE", "1");
                // The selected row's id and a market type of "1" are stored in kingData before the
                // details screen starts.
                kingData.putData("DESIGN_DETAILS_ID", designMarketListBean.getData().getList().get(position).getId());
                startAnimActivity(DesignMarketDetailsActivity.class);
            }
        });
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_pro_area_ll:
                kingData.putData("CITY_TYPE", "13");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_pro_type_rl:
                showPickData(1);
                break;
        }
    }

    /**
     * Only type 1, the speciality picker, is handled; other values do nothing.
     */
    private void showPickData(int type) {
        if (type == 1) {
            numberPickView = new NumberPickView(mActivity, major);
            numberPickView.setCyclic(false);
            numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                @Override
                public void onTimeSelect(String date) {
                    mTypeTv.setText(date);
                    // A linear scan maps the chosen name to its id. If two entries share a name,
                    // the last match wins. If none matches, major_id keeps its earlier value.
                    for (int i = 0; i < subjectBean.getData().getSheji().getZhuanye().size(); i++) {
                        if (date.equals(subjectBean.getData().getSheji().getZhuanye().get(i).getName())) {
                            major_id = subjectBean.getData().getSheji().getZhuanye().get(i).getId();
                        }
                    }
                    page = 1;
                    Post("DesigndemandList/v1/", new DeasignMarketParam(city_id, major_id, String.valueOf(page)), DesignMarketListBean.class);
                }
            });
            numberPickView.show();
        }
    }

    @Override
    public void onSuccess(String URL, Object obj) {
        super.onSuccess(URL, obj);
        switch (URL) {
            case "DesigndemandList/v1/":
                // The refresh indicator is stopped first, whatever the reply's code.
                mRefreshRv.stopRefresh();
                // The earlier list is kept so it can be restored below if this reply fails.
                DesignMarketListBean previous = designMarketListBean;
                designMarketListBean = (DesignMarketListBean) obj;
                if (designMarketListBean.getCode().equals(SUCCESS)) {
                    if (designMarketListBean.getData().getList() != null) {
                        // A full page of 10 rows is taken to mean more may follow. For example, if
                        // page 1 returns 10 rows, page becomes 2 and load-more stays on. A reply
                        // of 7 rows turns load-more off and leaves page unchanged.
                        if (designMarketListBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, designMarketListBean.getData().getList().size(), R.layout.item_design_market);
                    } else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // A null list shows an empty list with size 0, but designMarketListBean
                        // still holds this reply.
                        initList(mListLv, 0, R.layout.item_design_market);
                    }
                } else if (designMarketListBean.getCode().equals("104")) {
                    ToastInfo(designMarketListBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (designMarketListBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(designMarketListBean.getMsg());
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
                    ToastInfo(designMarketListBean.getMsg());
                }
                // On any failure code the field goes back to the earlier list, so the adapter
                // keeps drawing the rows it last counted.
                if (!designMarketListBean.getCode().equals(SUCCESS)) {
                    designMarketListBean = previous;
                }
                break;
            case "DesigndemandList/v1/page":
                mRefreshRv.stopLoadMore();
                DesignMarketListBean market = (DesignMarketListBean) obj;
                if (market.getCode().equals(SUCCESS)) {
                    if (market.getData().getList() != null) {
                        // The same 10-row rule as the first page applies. For example, with page
                        // at 2, a reply of 10 rows moves page to 3, and a reply of 4 rows turns
                        // load-more off.
                        if (market.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // The new rows are appended to the existing list, so row positions
                        // continue. For example, 10 existing rows plus 4 new rows makes the
                        // adapter count 14 below.
                        designMarketListBean.getData().getList().addAll(market.getData().getList());
                    } else {
                        ToastInfo("没有更多数据");
                    }
                    // This runs on every success, even when no rows came back, and then re-sends
                    // the unchanged size.
                    adapters.notifyDataSetChanged(designMarketListBean.getData().getList().size());
                } else if (market.getCode().equals("104")) {
                    ToastInfo(market.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (market.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(market.getMsg());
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
                    ToastInfo(market.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "PubConfig/v1/":
                // The name list is cleared before refilling, so repeated config replies never
                // duplicate names; after a failed reply it stays empty.
                major.clear();
                subjectBean = (SubjectBean) obj;
                if (subjectBean.getCode().equals(SUCCESS)) {
                    for (int i = 0; i < subjectBean.getData().getSheji().getZhuanye().size(); i++) {
                        String name = subjectBean.getData().getSheji().getZhuanye().get(i).getName();
                        major.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
        }
    }

    /**
     * The adapter is created once. Later calls only pass the new row count, but the same adapter
     * is set on the list view again each time.
     */
    private void initList(ListView listView, int size, int item) {
        if (adapters == null) {
            adapters = new DesignMarkActivity.ComAdapter(size, item);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapters);
    }

    /**
     * Rows are filled by position from designMarketListBean's list, using the count given to the
     * constructor or to notifyDataSetChanged.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int item) {
            super(size, item);
        }

        @Override
        public Object newHolder() {
            return new DesignMarkActivity.ComViewHolder();
        }

        @Override
        public void padData(final int position, Object holder) {
            ComViewHolder holders = (ComViewHolder) holder;
            holders.mTypeTv.setVisibility(View.VISIBLE);
            holders.mTypeTv.setText(designMarketListBean.getData().getList().get(position).getDesigntype());
            holders.mAreaTv.setText(designMarketListBean.getData().getList().get(position).getCity());
            holders.mContentTv.setText(designMarketListBean.getData().getList().get(position).getBuildarea() + "\n￥"
                    + designMarketListBean.getData().getList().get(position).getKongzhijia());
            // A paystatus of 1, 2 or 3 chooses the grab button's background; any other value sets
            // none here.
            switch (designMarketListBean.getData().getList().get(position).getPaystatus()) {
                case 1://已抢完
                    holders.mGrabTv.setBackgroundResource(R.mipmap.qiang_end);
                    break;
                case 2:
                    holders.mGrabTv.setBackgroundResource(R.mipmap.qiang_alread);
                    break;
                case 3:
                    holders.mGrabTv.setBackgroundResource(R.mipmap.qiang_);
                    break;
            }
            // The grab button does the same as tapping the row: it stores the type and id in
            // kingData and opens the details screen.
            holders.mGrabTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kingData.putData("MAEKET_TYPE", "1");
                    kingData.putData("DESIGN_DETAILS_ID", designMarketListBean.getData().getList().get(position).getId());
                    startAnimActivity(DesignMarketDetailsActivity.class);
                }
            });
        }
    }

    private class ComViewHolder {
        private String TAG = "market";
        private TextView mTypeTv;
        private TextView mAreaTv;
        private TextView mContentTv;
        private TextView mGrabTv, mDetailsTv;
    }
}
