/*
 * Shows a paged, pull-to-refresh list of part-time constructor listings for one city and one
 * grade, loaded from ConstruList/v1/. init sends the first request and wires the city watcher, the
 * refresh and load-more callbacks, and the row click. Each of these builds a ConstructorListParam
 * from the shared fields city_id, page and record_id. onSuccess sorts replies by key: a first-page
 * reply replaces constructorMarketBean, a load-more reply appends to it, and a LoginOut/v1 reply
 * clears the stored login. The adapter and the row click read constructorMarketBean directly, so
 * the rows on screen always follow that one field.
 */
package com.brivotor.activity.constructor;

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
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.details.BuildDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ConstructorMarketBean;
import com.brivotor.net.param.ConstructorListParam;
import com.brivotor.net.param.UserParam;

/**
 * 建造师兼职市场
 */
public class ConstructorMarketActivity extends BaseActivity {
    /**
     * Rebuilt on every tap of the type row; it only keeps the last picker made.
     */
    private TextPickerView PickView;
    private TextView mTypeTv, mAreaTv;
    private LinearLayout nAreaLl;

    private RelativeLayout nTypeRl;
    private ComAdapter adapters;
    /**
     * Holds every row fetched so far for the current city and grade; it is replaced on a
     * first-page reply and grown on a load-more reply.
     */
    private ConstructorMarketBean constructorMarketBean;
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private String TAG = "market";
    /**
     * Next page number to request: set to 1 before any fresh load and raised by one only after a
     * reply carries a full page of 10 rows.
     */
    private int page = 1;
    /**
     * Default city until the watcher copies a new value from CITY_ID.
     */
    private String city_id = "340000";
    /**
     * Picker options; choosing the first sets record_id to "1", any other choice sets "2".
     */
    private String[] constructor_item = {"一级建造师", "二级建造师"};
    private String record_id = "1";

    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_market;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("建造师兼职市场");
        mTypeTv.setText("一级建造师");
        nTypeRl.setVisibility(View.VISIBLE);
        // First load uses the defaults: page 1, the default city and grade "1".
        Post("ConstruList/v1/", new ConstructorListParam(city_id, String.valueOf(page), record_id), ConstructorMarketBean.class);
        // When the CONSTRUCTOR_M watcher fires, city id and name are read back from CITY_ID and
        // CITY_NAME, and the list restarts at page 1 so no rows from the old city stay appended.
        kingData.registerWatcher("CONSTRUCTOR_M", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                page = 1;
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
                Post("ConstruList/v1/", new ConstructorListParam(city_id, String.valueOf(page), record_id), ConstructorMarketBean.class);
            }
        });

        //设置上拉下滑
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Page goes back to 1 before the request is built, so a refresh always replaces
                // the list instead of adding to it.
                Post("ConstruList/v1/", new ConstructorListParam(city_id, String.valueOf(page), record_id), ConstructorMarketBean.class);
            }

            @Override
            public void onLoadMore(boolean silence) {
                super.onLoadMore(silence);
                // The leading key routes this reply to the append branch of onSuccess, while the
                // same endpoint is hit. The page sent is the one already raised by the previous
                // full reply, e.g. 2 after a first page of 10.
                Post("ConstruList/v1/page", "ConstruList/v1/", new ConstructorListParam(city_id, String.valueOf(page), record_id), ConstructorMarketBean.class);
            }
        });
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes straight into the bean's list, which lines up with the rows
                // because padData draws from the same list in the same order.
                kingData.putData("BUILD_NAME", constructorMarketBean.getData().getList().get(position).getZtype());
                kingData.putData("BUILD_ID", constructorMarketBean.getData().getList().get(position).getId());
                startAnimActivity(BuildDetailsActivity.class);
            }
        });
    }

    @Override
    public void onSuccess(String url, Object response) {
        super.onSuccess(url, response);
        // Switches on the request key, not the endpoint, so two keys can share ConstruList/v1/.
        switch (url) {
            case "ConstruList/v1/":
                mRefreshRv.stopRefresh();
                // Replaces the whole result on success. padData and the item click both read this
                // field, so the list on screen follows it.
                ConstructorMarketBean previous = constructorMarketBean;
                constructorMarketBean = (ConstructorMarketBean) response;
                if (constructorMarketBean.getCode().equals(SUCCESS)) {
                    if (constructorMarketBean.getData().getList() != null) {
                        // Exactly 10 rows is taken as a full page, which means more may follow.
                        // For example, 10 rows sets page to 2 and turns load-more on, while 7 rows
                        // turns it off and leaves page at 1.
                        if ((constructorMarketBean.getData().getList().size()) == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(constructorMarketBean.getData().getList().size(), R.layout.item_index_list);
                    } else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        // With a success but no list, the adapter gets zero rows, so padData and
                        // the row click never index the list.
                        initList(0, R.layout.item_index_list);
                    }
                } else if (constructorMarketBean.getCode().equals("104")) {
                    ToastInfo(constructorMarketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (constructorMarketBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(constructorMarketBean.getMsg());
                    builder.setPositiveButton("确定", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    ToastInfo(constructorMarketBean.getMsg());
                }
                // Any non-success reply puts the earlier bean back, so the rows already shown and
                // the row click keep pointing at valid data.
                if (!constructorMarketBean.getCode().equals(SUCCESS)) {
                    constructorMarketBean = previous;
                }
                break;
            case "ConstruList/v1/page":
                mRefreshRv.stopLoadMore();
                ConstructorMarketBean list = (ConstructorMarketBean) response;
                if (list.getCode().equals(SUCCESS)) {
                    // Load-more is only enabled after a successful first page of 10 rows, so by
                    // now constructorMarketBean already holds a list to append to.
                    if (list.getData().getList() != null && list.getData().getList().size() != 0) {
                        if ((list.getData().getList().size()) == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        constructorMarketBean.getData().getList().addAll(list.getData().getList());
                        // The adapter is told the new total, e.g. 10 plus 10 gives 20 rows, and
                        // draws the appended rows from the same list.
                        adapters.notifyDataSetChanged(constructorMarketBean.getData().getList().size());
                    } else {
                        // An empty load-more reply leaves page and the load-more switch unchanged,
                        // so pulling again asks for the same page.
                        ToastInfo("没有更多数据");
                    }
                } else if (list.getCode().equals("104")) {
                    ToastInfo(list.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (list.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(list.getMsg());
                    builder.setPositiveButton("确定", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    ToastInfo(list.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean bean1 = (BaseBean) response;
                // Only a successful logout wipes the token, phone, password, user info and uid
                // from SPrefUtil, plus the chat account and token. A failure just shows the
                // message and keeps the session data.
                if (bean1.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(bean1.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_market_area_ll:
                //城市选择
                kingData.putData("CITY_TYPE", "6");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_market_type_rl:
                showPickData(1);
                break;
        }
    }

    /**
     * Only id 1 is handled; any other id does nothing.
     */
    private void showPickData(final int id) {
        //类型选择
        if (id == 1) {
            PickView = new TextPickerView(mActivity, constructor_item);
            PickView.setCyclic(false);
            PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                @Override
                public void onTimeSelect(String text) {
                    // Any text other than the first option maps to grade "2". The page is then
                    // reset and the list reloaded for the new grade.
                    if (text.equals("一级建造师")) {
                        record_id = "1";
                    } else {
                        record_id = "2";
                    }
                    mTypeTv.setText(text);
                    page = 1;
                    Post("ConstruList/v1/", new ConstructorListParam(city_id, String.valueOf(page), record_id), ConstructorMarketBean.class);
                }
            });
            PickView.show();
        }
    }

    /**
     * The adapter is created once, with the first row count; later calls only pass the new count
     * to it.
     */
    private void initList(int size, int layoutID) {
        if (adapters == null) {
            adapters = new ComAdapter(size, layoutID);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        // The adapter is set on the list view on every call, including calls that reuse the same
        // adapter.
        mListLv.setAdapter(adapters);
    }

    private class ComViewHolder {
        private String TAG = "index";
        private TextView mTypeTv, mAreaTv, mContentTv, mDetailsTv;
    }

    /**
     * Rows are counted by the size handed to the constructor or to notifyDataSetChanged, while row
     * content comes from the activity's constructorMarketBean.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int list_size, int layoutID) {
            super(list_size, layoutID);
        }

        @Override
        public void padData(int position, Object hold) {
            ComViewHolder holder = (ComViewHolder) hold;
            holder.mTypeTv.setVisibility(View.VISIBLE);
            holder.mTypeTv.setText(constructorMarketBean.getData().getList().get(position).getZtype());
            holder.mAreaTv.setText(constructorMarketBean.getData().getList().get(position).getCity());
            // The content line joins education, profession and price with "/", e.g. "A/B/C" for
            // values A, B and C.
            holder.mContentTv.setText(constructorMarketBean.getData().getList().get(position).getEdu() + "/"
                    + constructorMarketBean.getData().getList().get(position).getProfession() + "/"
                    + constructorMarketBean.getData().getList().get(position).getPrices());
        }

        @Override
        public Object newHolder() {

            return new ComViewHolder();
        }
    }
}
