/*
 * Shows a paged list of part-time engineer listings, filtered by a city and by one of three
 * engineer types. Every list request goes through Post with a tag, and onSuccess uses that tag to
 * choose a path: "EngineerList/v1/" replaces the list from page 1, "EngineerList/v1/page" appends
 * the next page, and "LoginOut/v1" clears stored credentials. The page counter, the city id, the
 * type code and the stored bean are shared by the picker, the city watcher, the pull handlers and
 * the adapter. Each reset sets page to 1 before posting, so the replacing branch receives the
 * first page again.
 */
package com.brivotor.activity.engineer;

import android.content.DialogInterface;
import android.os.Handler;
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
import com.brivotor.activity.details.FormulaDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.EngineerMarkBean;
import com.brivotor.net.param.ConstructorListParam;
import com.brivotor.net.param.UserParam;

public class EngineerMarkActivity extends BaseActivity {

    private TextView mAreaTv,mTypeTv;
    private LinearLayout nAreaLl;
    private RelativeLayout nTypeRl;
    private XRefreshView mRefreshRv;
    private ListView mListLv,mTypeLv;
    private RelativeLayout nDialogRl;
    private TextView nCancelTv;
    private String TAG = "market";
    /**
     * Next page number to request. It starts at 1 and is raised only when a reply holds a full
     * page of 10 items.
     */
    private int     page = 1;
    /**
     * Holds the current list. It is set only by a successful replacing reply and grown by appended
     * pages, and ComAdapter and item clicks both read rows from it.
     */
    private EngineerMarkBean engineerMarkBean;
    /**
     * Created once by initList and reused after that, so later replies only change its item count.
     */
    private ComAdapter adapters;
    /**
     * City code sent with each list request until the "ENGINEER_M" watcher replaces it.
     */
    private String  city_id    = "340000";
    private TextPickerView PickView;
    /**
     * Labels shown by the type picker. The first one matches the label set in init and the default
     * record_id of "2".
     */
    private String constructor_item [] = {"造价工程师兼职","消防工程师兼职","职称工程师兼职"};
    private String record_id = "2";
    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_market;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("工程师兼职市场");
        // Shows the type selector row that onClickSet opens through ay_market_type_rl.
        nTypeRl.setVisibility(View.VISIBLE);
        mTypeTv.setText("造价工程师兼职");
        // Fetches the first page with the default city and type "2" (造价, as EngineerJobActivity
        // publishes it); the reply is handled by the replacing branch of onSuccess.
        Post("EngineerList/v1/",new ConstructorListParam(city_id, String.valueOf(page),record_id), EngineerMarkBean.class);
        // Runs when data is changed under "ENGINEER_M". It reads the city from CITY_ID and
        // CITY_NAME, falling back to empty strings, and restarts the list from page 1 for that
        // city and the current type.
        kingData.registerWatcher("ENGINEER_M", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                page     = 1;
                city_id  = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
                Post("EngineerList/v1/",new ConstructorListParam(city_id, String.valueOf(page),record_id), EngineerMarkBean.class);
            }
        });
        // Both pull directions start enabled. The reply handlers turn load-more off once a page
        // comes back with fewer than 10 items.
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setPullLoadEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Reposts page 1 after a 1000 ms delay. The reply goes to the replacing branch,
                // which calls stopRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        Post("EngineerList/v1/",new ConstructorListParam(city_id, String.valueOf(page),record_id), EngineerMarkBean.class);
                    }
                },1000);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The "EngineerList/v1/page" tag is what onSuccess matches to append this page
                // instead of replacing the list; page already points past the last full page.
                Post("EngineerList/v1/page","EngineerList/v1/",new ConstructorListParam(city_id, String.valueOf(page),record_id), EngineerMarkBean.class);
            }
        });
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes the stored bean directly, because the adapter draws
                // rows in that same order. The item's ztype and id are put under FORMULA_NAME and
                // FORMULA_ID before the details screen opens.
                kingData.putData("FORMULA_NAME",engineerMarkBean.getData().getList().get(position).getZtype());
                kingData.putData("FORMULA_ID",engineerMarkBean.getData().getList().get(position).getId());
                startAnimActivity(FormulaDetailsActivity.class);
            }
        });
    }
    @Override
    public void onSuccess(String url, Object data) {
        super.onSuccess(url, data);
        switch (url) {
            case "EngineerList/v1/":
                // Ends the pull-to-refresh spinner for any reply on this tag, including a failed
                // one.
                mRefreshRv.stopRefresh();
                EngineerMarkBean engineerMarkBeans = (EngineerMarkBean) data;
                // The stored bean is replaced only on success. The adapter and item clicks
                // always read from it.
                // "101" is success, "104" sends the user to login, "105" forces a logout, and any
                // other code just shows the server message.
                if (engineerMarkBeans.getCode().equals(SUCCESS)) {
                    engineerMarkBean = engineerMarkBeans;
                    if (engineerMarkBean.getData().getList() != null) {
                        // A full page means more rows may exist. For example, 10 items move page
                        // from 1 to 2 for the next load-more, while 7 items turn load-more off and
                        // leave page unchanged.
                        if (engineerMarkBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page += 1;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // Builds the adapter the first time, or resets its row count to the new
                        // list size on later replies.
                        initList(mListLv, engineerMarkBean.getData().getList().size(), R.layout.item_index_list);
                    } else {
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        initList(mListLv, 0, R.layout.item_index_list);
                    }
                }else if (engineerMarkBeans.getCode().equals("104")){
                    ToastInfo(engineerMarkBeans.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (engineerMarkBeans.getCode().equals("105")){
                    // The dialog cannot be dismissed by back or an outside tap, and both buttons
                    // post the same logout request, so every path out of it logs the user out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(engineerMarkBeans.getMsg());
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
                }else {
                    ToastInfo(engineerMarkBeans.getMsg());
                }
                break;
            case "LoginOut/v1":
                // Handles the reply to the logout posted from either dialog button.
                BaseBean baseBean = (BaseBean) data;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // A successful logout blanks the stored token, phone, password and uid. It
                    // removes USER_INFO and then writes it back as an empty string, and it clears
                    // the chat account and token kept in Preferences.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "EngineerList/v1/page":
                // Ends the load-more spinner before the reply is checked, so a failed page does
                // not leave it running.
                mRefreshRv.stopLoadMore();
                EngineerMarkBean engineerMarkBeans2 = (EngineerMarkBean) data;
                if (engineerMarkBeans2.getCode().equals(SUCCESS)) {
                    if (engineerMarkBeans2.getData().getList()!=null){
                        if (engineerMarkBeans2.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page += 1;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        // New rows are added to the list the adapter already reads, and the
                        // adapter gets the total count. For example, 10 rows plus a final page of
                        // 4 gives 14 rows, with load-more then turned off.
                        engineerMarkBean.getData().getList().addAll(engineerMarkBeans2.getData().getList());
                        adapters.notifyDataSetChanged(engineerMarkBean.getData().getList().size());
                    }else {
                        // An empty page does not advance page and does not change load-more, so a
                        // later pull asks for the same page again.
                        ToastInfo("没有更多数据");
                    }
                }else if (engineerMarkBeans2.getCode().equals("104")){
                    ToastInfo(engineerMarkBeans2.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (engineerMarkBeans2.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(engineerMarkBeans2.getMsg());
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
                }else {
                    ToastInfo(engineerMarkBeans2.getMsg());
                }
                break;
        }
    }
    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId) {
            case R.id.ay_market_area_ll:
                // Puts "8" under CITY_TYPE just before the city dialog opens.
                kingData.putData("CITY_TYPE", "8");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_market_type_rl:
                // Passes 1, which is the only value showPickData acts on.
                showPickData(1);
                break;
        }
    }
    private void showPickData(int show) {
        // A new picker is built on every call, so each pick comes from a fresh picker with the
        // same labels.
        if (show == 1) {
            PickView = new TextPickerView(mActivity, constructor_item);
            PickView.setCyclic(false);
            PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                @Override
                public void onTimeSelect(String text) {
                    // Maps labels to the type codes EngineerJobActivity publishes (1 消防, 2 造价,
                    // 3 职称). Any label other than the first two becomes "3".
                    if (text.equals("造价工程师兼职")){
                        record_id = "2";
                    }else if (text.equals("消防工程师兼职")){
                        record_id = "1";
                    }else {
                        record_id = "3";
                    }
                    mTypeTv.setText(text);
                    // Resetting page makes the following Post load the first page of the new type
                    // through the replacing branch.
                    page = 1;
                    Post("EngineerList/v1/",new ConstructorListParam(city_id, String.valueOf(page),record_id), EngineerMarkBean.class);
                }
            });
            PickView.show();
        }
    }
    /**
     * Adapter built from a row count and a row layout. It fills each row from the stored bean at
     * the given position, so that bean must hold at least as many items as the count the adapter
     * was last given.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layoutID) {
            super(size, layoutID);
        }
        @Override
        public void padData(int position, Object baseHolder) {
            ComViewHolder holder = (ComViewHolder) baseHolder;
            holder.mTypeTv.setVisibility(View.VISIBLE);
            // The row's type label is made visible and given the item's ztype; the area label gets
            // its city.
            holder.mTypeTv.setText(engineerMarkBean.getData().getList().get(position).getZtype());
            holder.mAreaTv.setText(engineerMarkBean.getData().getList().get(position).getCity());
            // The content line joins education, profession and price with "/", for example "A/B/C"
            // for the values A, B and C.
            holder.mContentTv.setText(engineerMarkBean.getData().getList().get(position).getEdu()+"/"+engineerMarkBean.getData().getList().get(position).getProfession()+"/"+engineerMarkBean.getData().getList().get(position).getPrices());
        }
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }
    private void initList(ListView listView, int size, int item) {
        if (adapters == null) {
            adapters = new ComAdapter(size, item);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        // The adapter is set on the list view on every call, including when an existing adapter
        // was only given a new count.
        listView.setAdapter(adapters);
    }
    /**
     * Per-row holder returned by newHolder and cast back in padData.
     */
    private class ComViewHolder {
        private TextView mTypeTv,mAreaTv,mDetailsTv;
        private TextView mContentTv;
        private String TAG = "index";
    }
}
