/*
 * Shows the member's points balance and a paged list of point records, fetched from
 * "Member/getIntegralRecord" inside a SmartRefreshLayout. init posts the first page, the refresh
 * listener resets to page 1, and the load-more listener asks for the next page. Every reply comes
 * back through onSuccess with the request path as param; it fills the balance text and the shared
 * mList that the adapter renders. The inherited pageIndex is the only paging state, so the
 * listeners and onSuccess must agree on how it moves.
 */
package com.brivotor.activity.mine;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.adapter.MyIntegralAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.model.MyIntegralModel;
import com.brivotor.net.param.PageParam;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity {
    
    TextView tvJifen;
    RecyclerView rvJifen;
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter by reference; onSuccess changes it in place and then
     * notifies the adapter, so it must never be reassigned.
     */
    List<MyIntegralModel.DataBean.ListBean> mList = new ArrayList<>();
    private MyIntegralAdapter mAdapter;

    @Override
    protected void init() {
        super.init();
        tvJifen = findViewById(R.id.tv_jifen);
        rvJifen = findViewById(R.id.rv_jifen);
        refreshLayout = findViewById(R.id.refreshLayout);
        initAdapter();
        // initAdapter has already run at this point, which matters because onSuccess calls
        // notifyDataSetChanged on mAdapter when the reply arrives.
        Post("Member/getIntegralRecord", new PageParam("" + pageIndex), MyIntegralModel.class);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                Post("Member/getIntegralRecord", new PageParam("" + pageIndex), MyIntegralModel.class);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before posting; onSuccess steps it back if the server
                // rejects that page.
                pageIndex += 1;
                Post("Member/getIntegralRecord", new PageParam("" + pageIndex), MyIntegralModel.class);

            }
        });
    }

    @Override
    protected void initTitleBar(RelativeLayout mTitleBarRl, TextView mTitleBackTv, ImageView mTitleRightIv, TextView mTitleTv, ImageView mTitleDetermineIv, TextView mTitleMoreTv) {
        super.initTitleBar(mTitleBarRl, mTitleBackTv, mTitleRightIv, mTitleTv, mTitleDetermineIv, mTitleMoreTv);
        mTitleBarRl.setBackgroundResource(0);
        mTitleTv.setText("我的积分");
    }

    void initAdapter() {
        mAdapter = new MyIntegralAdapter(this, mList, R.layout.item_my_integral);
        rvJifen.setLayoutManager(new LinearLayoutManager(this));
        rvJifen.setAdapter(mAdapter);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void onSuccess(String param, Object object) {
        super.onSuccess(param, object);
        switch (param) {
            case "Member/getIntegralRecord":
                // Both spinners are stopped whichever gesture started the request, and before the
                // code check, so a rejected reply still ends the animation.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                MyIntegralModel myIntegralModel = (MyIntegralModel) object;
                if (myIntegralModel.getCode().equals(SUCCESS)) {
                    tvJifen.setText("" + myIntegralModel.getData().getIntegral());
                    // Page 1 means a first load or a pull-to-refresh, so old rows are dropped and
                    // replaced, while later pages append. Example: refreshing while on page 3 sets
                    // pageIndex to 1, clears the list and leaves only page 1 rows.
                    if (pageIndex == 1) mList.clear();
                    mList.addAll(myIntegralModel.getData().getList());
                    mAdapter.notifyDataSetChanged();
                } else if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                break;
        }
    }
}
