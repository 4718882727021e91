/*
 * Shows a paged, pull-to-refresh list of part-time listings for one region, and opens a listing's
 * details when a row is tapped. The first page loads in init, and again on each refresh or region
 * change. Responses come back through onSuccess, which switches on the request path. A first-page
 * response replaces eightMarketBean, and a load-more response appends its rows into that bean. The
 * adapter, the row clicks and the page counter all read or advance that shared state. Two status
 * codes that are not success lead to the login screen or to a logout dialog.
 */
package com.brivotor.activity.eight;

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
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.details.EightDetailsActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.EightMarketBean;
import com.brivotor.net.param.EightMarketParam;
import com.brivotor.net.param.UserParam;

public class EightMartActivity extends BaseActivity
{

    private RelativeLayout nDialogRl,nTypeRl;
    private TextView nCancelTv, mTypeTv,mAreaTv;
    private LinearLayout nAreaLl;
    private ListView mTypeLv,mListLv;
    private XRefreshView mRefreshRv;

    private ComAdapter adapters;

    private String TAG = "market";


    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_market;
    }

    /**
     * Next page number to request, starting at 1. It advances only when a response holds exactly
     * 10 rows: the first load of 10 moves it to 2, so load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Backs both the adapter rows and the item clicks, so its list must match what the ListView
     * shows; load-more appends into it in place.
     */
    private EightMarketBean eightMarketBean;

    /**
     * Region id sent with every list request until the watcher replaces it with CITY_ID.
     */
    private String city_id = "340000";

    @Override
    protected void init() {
        super.init();

        initTitle("八大员兼职市场");

        // The type-filter panel is hidden for this screen.
        nTypeRl.setVisibility(View.GONE);

        Post("EightmemList/v1/",new EightMarketParam(city_id,String.valueOf(page)),EightMarketBean.class);

        // When the "EIGHT_M" watcher is notified, the new region id and name are read, page resets
        // to 1 and the first page is fetched again; the response then replaces the list.
        kingData.registerWatcher("EIGHT_M",new KingData.KingCallBack() {
            @Override
            public void onChange() {

                city_id = kingData.getData("CITY_ID","");

                mAreaTv.setText(kingData.getData("CITY_NAME",""));

                page = 1;
                Post("EightmemList/v1/",new EightMarketParam(city_id,String.valueOf(page)),EightMarketBean.class);

            }
        });

        mRefreshRv.setPullRefreshEnable (true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                // 一般操作 = 刷新当前第一页数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page is reset before posting, so a full 10-row response moves it back to
                        // 2 and later pages continue from there.
                        page = 1;
                        Post("EightmemList/v1/",new EightMarketParam(city_id,String.valueOf(page)),EightMarketBean.class);

                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is tagged "EightmemList/v1/page" so its response reaches the appending
                // branch in onSuccess rather than the replacing one. It requests the current page
                // value, which the previous full response already advanced.
                super.onLoadMore(isSilence);

                // 加载下一页数据
                Post("EightmemList/v1/page","EightmemList/v1/",new EightMarketParam(city_id,String.valueOf(page)),EightMarketBean.class);


            }
        });


        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes straight into eightMarketBean's list, which holds because the
                // adapter count is always set to that list's size.
                kingData.putData("EIGHT_ID",eightMarketBean.getData().getList().get(position).getId());

                startAnimActivity(EightDetailsActivity.class);

            }
        });

    }

    @Override
    public void onSuccess(String path, Object response) {
        super.onSuccess(path, response);

        switch (path) {
            case "EightmemList/v1/":
                mRefreshRv.stopRefresh();
                // A successful refresh or first load replaces the whole bean, so earlier appended
                // pages are dropped and row positions start again from this response.
                EightMarketBean previous = eightMarketBean;
                eightMarketBean = (EightMarketBean) response;

                if (eightMarketBean.getCode().equals(SUCCESS)) {
                    // A missing list is treated as empty: load-more is disabled and the adapter
                    // count drops to 0.
                    if (eightMarketBean.getData().getList() != null){
                        // Exactly 10 rows is taken as a full page that may have more behind it,
                        // and any other count ends paging. For example, a first response of 7 rows
                        // disables pull-to-load and leaves page at 1.
                        if (eightMarketBean.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        initList(mListLv, eightMarketBean.getData().getList().size(), R.layout.item_index_list);
                    }else{
                        ToastInfo("暂无数据");
                        mRefreshRv.setPullLoadEnable(false);
                        initList(mListLv, 0, R.layout.item_index_list);
                    }

                } else if( eightMarketBean.getCode().equals("104")){
                    ToastInfo(eightMarketBean.getMsg());

                    startAnimActivity(LoginActivity.class);
                } else if (eightMarketBean.getCode().equals("105")) {

                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(eightMarketBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Post("LoginOut/v1", new UserParam(), BaseBean.class);


                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Post("LoginOut/v1", new UserParam(), BaseBean.class);

                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog  =  builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(eightMarketBean.getMsg());
                }
                // On any non-success code the previous bean is restored, so existing rows and
                // clicks keep reading the list they were built from. On a failed first load,
                // previous is null.
                if (!eightMarketBean.getCode().equals(SUCCESS)) {
                    eightMarketBean = previous;
                }
                break;

            case "EightmemList/v1/page":
                mRefreshRv.stopLoadMore();
                EightMarketBean eightMarketBean2 = (EightMarketBean) response;

                if (eightMarketBean2.getCode().equals(SUCCESS)) {
                    // An empty or missing page leaves page unchanged and only shows a toast.
                    if( eightMarketBean2.getData().getList() != null && eightMarketBean2.getData().getList().size() != 0){
                        if (eightMarketBean2.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else {
                            mRefreshRv.setPullLoadEnable(false);
                        }

                        // Rows are appended to the current list rather than replacing it. With 10
                        // rows shown and 4 returned, the adapter count becomes 14 and pull-to-load
                        // is turned off.
                        eightMarketBean.getData().getList().addAll(eightMarketBean2.getData().getList());

                        adapters.notifyDataSetChanged(eightMarketBean.getData().getList().size());
                    }else{
                        ToastInfo("没有更多数据");
                    }

                } else if (eightMarketBean2.getCode().equals("104")) {
                    ToastInfo(eightMarketBean2.getMsg());

                    startAnimActivity(LoginActivity.class);
                } else if (eightMarketBean2.getCode().equals("105")) {

                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(eightMarketBean2.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Post("LoginOut/v1", new UserParam(), BaseBean.class);


                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Post("LoginOut/v1", new UserParam(), BaseBean.class);

                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog  =  builder.create();
                    dialog.setCancelable(false);
                    dialog.show();


                } else {
                    ToastInfo(eightMarketBean2.getMsg());
                }

                break;


            // A successful logout clears the stored token, phone, password, user info and uid,
            // plus the chat account and token; a failure only shows the message.
            case "LoginOut/v1":
                BaseBean baseBean2 = (BaseBean) response;

                if (baseBean2.getCode().equals(SUCCESS))
                {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");

                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");

                    SPrefUtil.Function.putData("U_UID", "");

                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");


                }
                else
                {

                    ToastInfo(baseBean2.getMsg());
                }

                break;
        }
    }



    /**
     * Creates the adapter on first use and afterwards only updates its row count; the same adapter
     * is set on the list each time.
     */
    private void initList(final ListView list, int count, int item_id)
    {
        if (adapters == null)
        {
            adapters = new ComAdapter( count, item_id);
        }
        else
        {
            adapters.notifyDataSetChanged(count);
        }
        list.setAdapter(adapters);
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);

        switch (id)
        {
            case R.id.ay_market_area_ll:

                // "7" is stored under CITY_TYPE before the region picker opens.
                kingData.putData("CITY_TYPE","7");

                startAnimActivity(CityDialogActivity.class);


                break;
        }
    }


    /**
     * Row count comes from the constructor or notifyDataSetChanged. padData reads each row from
     * eightMarketBean, so count must never exceed that list's size.
     */
    private class ComAdapter extends KingAdapter
    {
        public ComAdapter( int count, int item_id)
        {
            super( count, item_id);
        }

        @Override
        public void padData(int position, Object holder)
        {
            ComViewHolder viewHolder = (ComViewHolder) holder;

            // Type text is forced visible on every bind before it is filled.
            viewHolder.mTypeTv.setVisibility(View.VISIBLE);
            viewHolder.mTypeTv.setText(eightMarketBean.getData().getList().get(position).getZtype());
            viewHolder.mAreaTv.setText(eightMarketBean.getData().getList().get(position).getCity());
            // Content joins education, profession and price with slashes, for example "A/B/C".
            viewHolder.mContentTv.setText(eightMarketBean.getData().getList().get(position).getEdu() + "/" + eightMarketBean.getData().getList().get(position).getProfession() + "/" + eightMarketBean.getData().getList().get(position).getPrices());


        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holder objects are supplied by newHolder and cast back in padData to reach the row's text
     * views.
     */
    private class ComViewHolder
    {
        private String TAG = "index";

        private TextView mTypeTv,mAreaTv,mContentTv,mDetailsTv;
    }
}
