/*
 * Lists the user's own jobs for a caller-chosen type in a pull-to-refresh RecyclerView, with
 * load-more disabled. newInstance stores the type in the arguments, onViewCreated reads it back,
 * and that same type is used for the first "Job/getMyList" request, for every refresh and for the
 * detail screen. onSuccess stops the refresh animation and replaces the contents of mList, or
 * clears it and shows a no-data view when the reply is empty. Tapping a row opens
 * SearchProjectDetailsActivity with the row's id and the type.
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
import com.brivotor.recruitment.activity.SearchProjectDetailsActivity;
import com.brivotor.recruitment.adapter.SearchProjectAdapter;
import com.brivotor.recruitment.model.JoinUsModel;
import com.brivotor.recruitment.param.MyJobListParam;

import java.util.ArrayList;
import java.util.List;

public class MySearchProjectFragment extends BaseFragment {
    RecyclerView rvList;
    SmartRefreshLayout refreshLayout;

    List<JoinUsModel.DataBean> mList = new ArrayList<>();
    private SearchProjectAdapter mAdapter;
    private String type;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvList = view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // This requires creation through newInstance; without arguments getArguments() returns
        // null and this line throws before any view setup finishes.
        type = getArguments().getString("type");
        initAdapter();
        // The type is read once here and captured for all later refreshes, so a fragment instance
        // always asks for the same list.
        Post("Job/getMyList", new MyJobListParam(type), JoinUsModel.class);
        // All rows come from one request, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Post("Job/getMyList", new MyJobListParam(type), JoinUsModel.class);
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
        mAdapter = new SearchProjectAdapter(getContext(), mList, R.layout.item_search_proiect);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getContext(), SearchProjectDetailsActivity.class);
                // The position is used as an index into mList, which stays aligned with the
                // adapter because onSuccess only clears and refills it in place.
                intent.putExtra("id", mList.get(position).getId());
                // The detail screen receives the same type as the list, so it can treat the id in
                // that context.
                intent.putExtra("type",type);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "Job/getMyList":
                JoinUsModel model = (JoinUsModel) result;
                // The animations stop before the code check, so an error reply still ends the
                // refresh spinner.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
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
                    // Other codes keep the existing rows and only show the message from the reply.
                    ToastInfo(model.getMsg());
                }
                break;
        }
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so onViewCreated can read it
     * back from getArguments().
     */
    public static MySearchProjectFragment newInstance(String type) {
        MySearchProjectFragment fragment = new MySearchProjectFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
