/*
 * Shows a paged list of cost demand entries, filtered by city and category. On init it posts a
 * config request that supplies the category names, and it posts the first page. A city change from
 * the kingData watcher, a category pick, or a pull-to-refresh resets page to 1, increments
 * listLoads and reloads. Load-more posts to the same endpoint under a separate tag, so onSuccess
 * appends those rows. Replies with code 104 open the login screen; code 105 shows a dialog whose
 * buttons post a logout. A successful logout reply clears the stored credentials. The adapter and
 * both click handlers read rows from costMarketBean by position.
 */
package com.brivotor.activity.cost;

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
import com.brivotor.activity.design.DesignMarketDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.CostMarketBean;
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.CostMarkParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;

public class CostMarketActivity extends BaseActivity {

    private String TAG = "jia";

    /**
     * Holds the page number for the next request. It is reset to 1 before each first-page load and
     * advances only after a reply with exactly 10 rows. For example, a full first page moves it to
     * 2, so the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Counts first-page requests. A load-more reply is used only when no first-page request was
     * sent after its own request.
     */
    private int listLoads = 0;
    /**
     * Holds a copy of listLoads taken when a load-more is sent. onSuccess compares the two and
     * discards the appended page if they differ.
     */
    private int moreLoads = 0;
    private String city_id = "340000";
    /**
     * Stays empty until a category is picked in showPickData.
     */
    private String major_id = "";
    private NumberPickView numberPickView;
    /**
     * Holds the category names from the config reply, in reply order. The picker shows these, and
     * the chosen name is matched back to an id through subjectBean.
     */
    private ArrayList<String> major = new ArrayList<>();
    private SubjectBean subjectBean;
    /**
     * Holds the list currently shown. Each successful first-page reply replaces it, and load-more
     * extends it in place.
     */
    private CostMarketBean costMarketBean;

    private LinearLayout nAreaLl;
    private LinearLayout nTypeRl;
    private TextView mAreaTv;
    private TextView mTypeTv;
    private XRefreshView mRefreshRv;
    private ListView mListLv;
    private ComAdapter adapters;

    @Override
    protected void init() {
        super.init();
        initTitle("造价师兼职市场");

        // Both requests go out together. The picker has no entries until the config reply fills
        // major.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        Post("CostdemandList/v1/", new CostMarkParam(city_id, major_id, String.valueOf(page), "0"), CostMarketBean.class);

        // On change, it reads the city id and display name from kingData and restarts the list at
        // page 1 with the new city.
        kingData.registerWatcher("COST_M", new KingData.KingCallBack() {
            @Override
            public void onChange() {

                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
                page = 1;
                // Incrementing the counter marks any load-more still in flight as stale.
                listLoads++;
                Post("CostdemandList/v1/", new CostMarkParam(city_id, major_id, String.valueOf(page), "0"), CostMarketBean.class);
            }
        });

        mRefreshRv.setPullRefreshEnable(true);

        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {

                page = 1;
                listLoads++;
                Post("CostdemandList/v1/", new CostMarkParam(city_id, major_id, String.valueOf(page), "0"), CostMarketBean.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Ties this append to the current first-page load. page is not reset here, so the
                // request asks for whichever page the last full reply advanced to.
                moreLoads = listLoads;

                // Tagged separately so the result is appended instead of replacing the list
                Post("CostdemandList/v1/page", "CostdemandList/v1/", new CostMarkParam(city_id, major_id, String.valueOf(page), "0"), CostMarketBean.class);
            }
        });

        // The position indexes costMarketBean's list directly, the same list the adapter binds
        // from.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The details screen is launched only after its type and id are stored in
                // kingData.
                kingData.putData("MAEKET_TYPE", "2");
                kingData.putData("DESIGN_DETAILS_ID", costMarketBean.getData().getList().get(position).getId());
                startAnimActivity(DesignMarketDetailsActivity.class);
            }
        });
    }

    @Override
    protected void onClickSet(int viewid) {
        super.onClickSet(viewid);

        switch (viewid) {
            case R.id.ay_jia_area_ll:
                kingData.putData("CITY_TYPE", "16");
                startAnimActivity(CityDialogActivity.class);
                break;

            case R.id.ay_jia_type_rl:
                showPickData(1);
                break;
        }
    }

    /**
     * Only type 1 is handled; any other value shows nothing.
     */
    private void showPickData(int type) {
        if (type == 1) {
            numberPickView = new NumberPickView(mActivity, major);
            numberPickView.setCyclic(false);
            numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                @Override
                public void onTimeSelect(String text) {
                    mTypeTv.setText(text);

                    // The loop does not break, so if two categories share a name, the last one's
                    // id wins. If nothing matches, major_id keeps its previous value.
                    for (int i = 0; i < subjectBean.getData().getZaojia().getLeibie().size(); i++) {
                        if (text.equals(subjectBean.getData().getZaojia().getLeibie().get(i).getName())) {
                            major_id = subjectBean.getData().getZaojia().getLeibie().get(i).getId();
                        }
                    }

                    // A new category restarts paging, and it stales pending appends the same way a
                    // refresh does.
                    page = 1;
                    listLoads++;
                    Post("CostdemandList/v1/", new CostMarkParam(city_id, major_id, String.valueOf(page), "0"), CostMarketBean.class);
                }
            });
            numberPickView.show();
        }
    }

    @Override
    public void onSuccess(String tag, Object info) {
        super.onSuccess(tag, info);

        switch (tag) {
            case "PubConfig/v1/":
                // major is cleared before the code check, so a failed config reply leaves the
                // picker empty. subjectBean is still replaced by that reply.
                major.clear();
                subjectBean = (SubjectBean) info;

                if (subjectBean.getCode().equals(SUCCESS)) {
                    for (int index = 0; index < subjectBean.getData().getZaojia().getLeibie().size(); index++) {
                        String name = subjectBean.getData().getZaojia().getLeibie().get(index).getName();
                        major.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }

                break;

            // A successful logout blanks the token, phone, password, USER_INFO and U_UID
            // preferences and the chat account and token. USER_INFO is removed and then written
            // back as an empty string.
            case "LoginOut/v1":
                BaseBean baseBean3 = (BaseBean) info;

                if (baseBean3.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean3.getMsg());
                }

                break;

            case "CostdemandList/v1/":
                // The refresh indicator stops on any reply, whatever its code.
                mRefreshRv.stopRefresh();
                CostMarketBean listBean = (CostMarketBean) info;

                if (listBean.getCode().equals(SUCCESS)) {
                    // Only a successful reply replaces the shown list; a failure keeps the old
                    // rows.
                    costMarketBean = listBean;
                    if (costMarketBean.getData().getList() != null) {
                        // Exactly 10 rows counts as a full page, so more may exist. With 10 rows,
                        // load-more is enabled and page goes from 1 to 2. With 7 rows, load-more
                        // is disabled and page stays at 1.
                        if (costMarketBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }
                        initList(mListLv, costMarketBean.getData().getList().size(), R.layout.item_cosr_mark);
                    } else {
                        // With a null list, the adapter is set to 0 rows. costMarketBean now
                        // points at this reply.
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        initList(mListLv, 0, R.layout.item_cosr_mark);
                    }
                } else if (listBean.getCode().equals("104")) {

                    ToastInfo(listBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (listBean.getCode().equals("105")) {

                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(listBean.getMsg());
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
                    ToastInfo(listBean.getMsg());
                }

                break;

            case "CostdemandList/v1/page":

                // The footer stops before the staleness check, so it stops even when the reply is
                // dropped.
                mRefreshRv.stopLoadMore();
                // Take a load-more sent while listLoads is 2, so moreLoads is 2. A refresh then
                // raises listLoads to 3. When the append reply arrives, 2 differs from 3 and the
                // reply is ignored, so rows from an older query are not mixed into the new list.
                if (moreLoads != listLoads) {
                    break;
                }

                CostMarketBean costMarketBean1 = (CostMarketBean) info;

                if (costMarketBean1.getCode().equals(SUCCESS)) {
                    if (costMarketBean1.getData().getList() != null) {
                        if (costMarketBean1.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);

                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        // The new rows are appended to the list the first page stored, and the
                        // adapter is then given the new total count.
                        costMarketBean.getData().getList().addAll(costMarketBean1.getData().getList());

                        adapters.notifyDataSetChanged(costMarketBean.getData().getList().size());
                    } else {
                        // With a null list, page and the load-more setting stay as they were.
                        ToastInfo("没有更多数据");
                    }
                } else if (costMarketBean1.getCode().equals("104")) {

                    ToastInfo(costMarketBean1.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (costMarketBean1.getCode().equals("105")) {

                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(costMarketBean1.getMsg());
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
                    ToastInfo(costMarketBean1.getMsg());
                }

                break;
        }
    }

    /**
     * The first call creates the adapter with the row count; later calls only update that count.
     * The adapter is reattached to the list view on every call.
     */
    private void initList(ListView list, int num, int item) {
        if (adapters == null) {
            adapters = new ComAdapter(num, item);
        } else {
            adapters.notifyDataSetChanged(num);
        }

        list.setAdapter(adapters);
    }

    /**
     * A KingAdapter built from a row count and a row layout. newHolder supplies the holder type,
     * and padData binds the row at a position from costMarketBean.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int item) {
            super(size, item);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(final int position, final Object holder) {

            final ComViewHolder h = (ComViewHolder) holder;

            h.mTypeTv.setVisibility(View.VISIBLE);
            // The type view is made visible on every bind before its text is set.
            h.mTypeTv.setText(costMarketBean.getData().getList().get(position).getCname());
            h.mAreaTv.setText(costMarketBean.getData().getList().get(position).getCity());

            // The major and build area are joined with an empty string, so no separator appears
            // between them.
            h.mContentTv.setText(costMarketBean.getData().getList().get(position).getMajor() + "" + costMarketBean.getData().getList().get(position).getBuildarea());

            // Pay status 3, 2 or 1 picks the button background. Any other value leaves the
            // background the row view already had.
            switch (costMarketBean.getData().getList().get(position).getPaystatus()) {
                case 3:
                    h.mGrabTv.setBackgroundResource(R.mipmap.qiang_);
                    break;

                case 2:
                    h.mGrabTv.setBackgroundResource(R.mipmap.qiang_alread);
                    break;

                case 1:
                    h.mGrabTv.setBackgroundResource(R.mipmap.qiang_end);
                    break;
            }

            // The button opens the same details screen as tapping the row, with the same kingData
            // values.
            h.mGrabTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kingData.putData("MAEKET_TYPE", "2");
                    kingData.putData("DESIGN_DETAILS_ID", costMarketBean.getData().getList().get(position).getId());
                    startAnimActivity(DesignMarketDetailsActivity.class);
                }
            });
        }
    }

    /**
     * Holds a row's views; padData reads mTypeTv, mAreaTv, mContentTv and mGrabTv.
     */
    private class ComViewHolder {

        private String  TAG = "mark";
        private TextView mContentTv;
        private TextView mDetailsTv;
        private TextView mTypeTv;
        private TextView mAreaTv;
        private TextView mGrabTv;
    }

    /**
     * The layout must contain the view ids used in onClickSet.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_cost_mark;
    }
}
