/*
 * Shows a paged list of articles with pull-to-refresh and load-more, and lets the user pick a city
 * or open an article's detail page. init registers a city-change watcher, requests page 1, wires
 * the adapter and the refresh listeners. Every list request is posted under the key
 * "Again/getArticleList/". onSuccess handles each reply under that key: it replaces or appends
 * rows according to the shared page counter, then closes whichever refresh indicator is open.
 * Choices are handed to other screens through kingData keys.
 */
package com.brivotor.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.adapter.ArticleAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.FoundPurchaseBean;
import com.brivotor.net.param.FoundMorePayParam;

import java.util.ArrayList;

public class TenderActivity extends BaseActivity {

    private String TAG = "title";

    private SmartRefreshLayout mSmartRefresh;

    private RecyclerView mRecycler;

    private ArticleAdapter mAdapter;

    /**
     * Selects which broadcast the city watcher sends: "1" sends REFRESH_CITY, any other value
     * REFRESH_WIN.
     */
    private String type = "1";

    private String city_id,city_name;

    private TextView nRightTv;

    private CommonTabLayout mTabCtl;

    private ImageView nBackIv;

    /**
     * Number of the last requested list page. It starts at 1, is reset by refresh, is advanced by
     * load-more and is stepped back in onSuccess when a later page fails.
     */
    private int page = 1;

    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        // Fires when a city is chosen. The id and name are copied into the fields and the
        // right-hand label, and the id is republished under REFRESH_CITY_ID before the broadcast,
        // so listeners read the new city.
        kingData.registerWatcher("FOUND_TENDER", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID","");
                city_name = kingData.getData("CITY_NAME","");
                nRightTv.setText(kingData.getData("CITY_NAME",""));
                kingData.putData("REFRESH_CITY_ID",city_id);
                if(type.equals("1")){
                    kingData.sendBroadCast("REFRESH_CITY");
                }else {
                    kingData.sendBroadCast("REFRESH_WIN");
                }
            }
        });
        Post("Again/getArticleList/",new FoundMorePayParam(String.valueOf(page)), FoundPurchaseBean.class);
        mAdapter = new ArticleAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Shown by the adapter whenever its list is empty, including when page 1 returns no data.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        mAdapter.openLoadAnimation(4);
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                Post("Again/getArticleList/",new FoundMorePayParam(String.valueOf(page)), FoundPurchaseBean.class);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request is built, so the request asks for the
                // next page; onSuccess undoes this if the server rejects it.
                page++;
                Post("Again/getArticleList/",new FoundMorePayParam(String.valueOf(page)), FoundPurchaseBean.class);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FoundPurchaseBean.DataBean dateBean = (FoundPurchaseBean.DataBean) adapter.getItem(position);
                // The detail screen is given the type and id through kingData, so both are stored
                // before it starts.
                kingData.putData("ZIXUN_TYPE","1");
                kingData.putData("ZIZHI_DETAILS_ID",dateBean.getId());
                startAnimActivity(PurchaseDetailsActivity.class);
            }
        });
    }

    @Override
    public void onSuccess(String method, Object o) {
        super.onSuccess(method, o);
        switch (method){
            case "Again/getArticleList/":
                FoundPurchaseBean purchaseLeiBean = (FoundPurchaseBean) o;
                if(purchaseLeiBean.getCode().equals(SUCCESS)){
                    // Page 1 replaces the list (first load or pull-to-refresh); later pages
                    // append. A null data list leaves the rows unchanged.
                    if(page == 1){
                        if(purchaseLeiBean.getData()!= null){
                            mAdapter.setNewData(purchaseLeiBean.getData());
                        }
                    }else {
                        if(purchaseLeiBean.getData() != null){
                            mAdapter.addData(purchaseLeiBean.getData());
                        }
                    }
                }else if(page > 1){
                    page--;
                }
                if(mSmartRefresh!=null){
                    // The layout's current state decides whether the refresh or the load-more
                    // animation is ended. This runs after every reply, so the indicator also stops
                    // when the request failed.
                    if (mSmartRefresh.getState()== RefreshState.Refreshing){
                        mSmartRefresh.finishRefresh();
                    }else if (mSmartRefresh.getState()==RefreshState.Loading){
                        mSmartRefresh.finishLoadMore();
                    }
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch(id){
            case R.id.ay_title_back_iv:
                animFinsh();
                break;
            case R.id.ay_title_right_tv://选择城市
                // Tags the request to the city picker before opening it; the chosen city comes
                // back through the FOUND_TENDER watcher.
                kingData.putData("CITY_TYPE","24");
                startAnimActivity(CityDialogActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_found_tender;
    }
}
