/*
 * Shows the list returned by "Job/getMyList" in a pull-to-refresh RecyclerView and opens
 * JobSearchDetailsActivity for a tapped row. The same request is sent on creation and on every
 * refresh, and load-more is turned off. Each response therefore replaces the whole list rather
 * than appending to it.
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
import com.brivotor.recruitment.activity.JobSearchDetailsActivity;
import com.brivotor.recruitment.adapter.JobSearchAdapter;
import com.brivotor.recruitment.model.JoinUsModel;
import com.brivotor.recruitment.param.MyJobListParam;

import java.util.ArrayList;
import java.util.List;

public class MyJobSearchFragment extends BaseFragment {

    RecyclerView rvJob;
    SmartRefreshLayout refreshLayout;
    private JobSearchAdapter mAdapter;
    List<JoinUsModel.DataBean> mList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvJob = view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The adapter is created before the first request, because onSuccess notifies it.
        initAdapter();
        Post("Job/getMyList", new MyJobListParam("1"), JoinUsModel.class);
        // Only refresh is offered; every request sends the same MyJobListParam("1") and carries no
        // changing page value.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Post("Job/getMyList", new MyJobListParam("1"), JoinUsModel.class);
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

    @Override
    public void onSuccess(String method, Object o) {
        super.onSuccess(method, o);
        JoinUsModel model;
        switch (method) {
            case "Job/getMyList":
                // With load-more disabled, finishLoadMore has nothing to stop; finishRefresh ends
                // the refresh spinner on every response.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                model = (JoinUsModel) o;
                if (model.getCode().equals(SUCCESS)) {
                    // Null or empty data clears mList and the adapter and shows the no-data view.
                    if (model.getData()!=null&&model.getData().size()!=0){
                        mList.clear();
                        mList.addAll(model.getData());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        showNoData("暂无相关数据", R.mipmap.no);
                    }
                } else if (model.getCode().equals("102")) {
                    if (model.getData()!=null&&model.getData().size()!=0){
                        mList.clear();
                        mList.addAll(model.getData());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        showNoData("暂无相关数据", R.mipmap.no);
                    }
                } else {
                    // Other codes show the server message and keep the current rows.
                    ToastInfo(model.getMsg());
                }
                break;
        }
    }

    void initAdapter() {
        mAdapter = new JobSearchAdapter(getContext(), mList, R.layout.item_job_search);
        rvJob.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJob.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getContext(), JobSearchDetailsActivity.class);
                // position indexes mList, and only the row's id goes to the details screen as the
                // "id" extra.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }
}
