/*
 * Shows the user's own job list for the fixed list kind "2" in a pull-to-refresh RecyclerView,
 * with load-more turned off. onViewCreated binds the views, builds the adapter over mList and
 * sends the first "Job/getMyList" request, and each pull sends the same request again. Replies
 * come back through onSuccess, which stops the refresh animation and replaces the contents of
 * mList in one go, showing a no-data view when nothing arrives. Tapping a row opens
 * JoinUsDetailsActivity with that row's id.
 */
package com.brivotor.recruitment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.recruitment.activity.JoinUsDetailsActivity;
import com.brivotor.recruitment.adapter.JoinUsAdapter;
import com.brivotor.recruitment.model.JoinUsModel;
import com.brivotor.recruitment.param.MyJobListParam;

import java.util.ArrayList;
import java.util.List;

public class MyJoinUsFragment extends BaseFragment {
    RecyclerView rvJob;
    SmartRefreshLayout refreshLayout;

    List<JoinUsModel.DataBean> mList = new ArrayList<>();
    private JoinUsAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must be bound before initAdapter, which dereferences rvJob, and before the
        // refresh listener is attached.
        rvJob = view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        initAdapter();
        // The path string must match the case label in onSuccess exactly, or the reply falls
        // through this class's switch unhandled.
        Post("Job/getMyList", new MyJobListParam("2"), JoinUsModel.class);
        // The whole list arrives in one request, so there is no page counter and only
        // pull-to-refresh is wired.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Post("Job/getMyList", new MyJobListParam("2"), JoinUsModel.class);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_list;
    }

    void initAdapter() {
        mAdapter = new JoinUsAdapter(getContext(), mList, R.layout.item_join_us);
        rvJob.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJob.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getContext(), JoinUsDetailsActivity.class);
                // The click position indexes mList directly, so mList has to be changed in place
                // (clear, addAll) and kept in the same order as the adapter rows.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "Job/getMyList":
                if (refreshLayout != null) {
                    // Both animations are stopped before the code is checked, so the spinner ends
                    // even when the reply carries an error code.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                JoinUsModel model = (JoinUsModel) result;
                if (model.getCode().equals(SUCCESS)) {
                    // Null or empty data clears mList and the adapter and shows the no-data view.
                    if (model.getData() != null && model.getData().size() != 0) {
                        mList.clear();
                        mList.addAll(model.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        showNoData("暂无相关数据", R.mipmap.no);
                    }
                } else if (model.getCode().equals("102")) {
                    if (model.getData() != null && model.getData().size() != 0) {
                        mList.clear();
                        mList.addAll(model.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        showNoData("暂无相关数据", R.mipmap.no);
                    }
                } else {
                    // Any other code leaves the current rows untouched and only shows the server's
                    // message.
                    ToastInfo(model.getMsg());
                }
                break;
        }
    }
}
