/*
 * Pages through the project list for one type with pull-to-refresh and load-more. The type comes
 * from the arguments set in newInstance, and the page number is the pageIndex field this class
 * uses but does not declare. Refresh resets pageIndex to 1, load-more increments it, and each
 * request goes to "Job/getList". onSuccess clears mList only when the reply is for page 1 and
 * otherwise appends to it. Tapping a row opens SearchProjectDetailsActivity with the row's id and
 * the type.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.recruitment.activity.SearchProjectDetailsActivity;
import com.brivotor.recruitment.adapter.SearchProjectAdapter;
import com.brivotor.recruitment.model.JoinUsModel;
import com.brivotor.recruitment.param.ProjectListParam;

import java.util.ArrayList;
import java.util.List;

public class SearchProjectFragment extends BaseFragment {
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
        // Reading the type here requires that the fragment was created through newInstance;
        // otherwise getArguments() is null.
        type = getArguments().getString("type");
        initAdapter();
        // The first request uses whatever value pageIndex holds at this point, sent as a string.
        Post("Job/getList", new ProjectListParam(type, "" + pageIndex), JoinUsModel.class);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before posting makes onSuccess clear the old rows when this reply
                // arrives.
                pageIndex = 1;
                Post("Job/getList", new ProjectListParam(type, "" + pageIndex), JoinUsModel.class);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so a reply is matched to its page
                // only by the current pageIndex. After a refresh it goes 1, then 2, 3 and so on
                // for each load-more.
                pageIndex++;
                Post("Job/getList", new ProjectListParam(type, "" + pageIndex), JoinUsModel.class);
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
                intent.putExtra("id", mList.get(position).getId());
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
            case "Job/getList":
                JoinUsModel model = (JoinUsModel) result;
                // Both refresh and load-more animations are stopped together, since the reply does
                // not say which gesture started it.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (model.getCode().equals(SUCCESS)) {
                    // Example: after a refresh pageIndex is 1, so the old rows are cleared and
                    // page 1's rows are added. On the next load-more pageIndex is 2, and its rows
                    // are appended below them.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    // Null data adds nothing but still triggers notifyDataSetChanged. On page 1
                    // this leaves an empty list, and unlike the other list screens no no-data view
                    // is shown.
                    if (model.getData() != null) {
                        mList.addAll(model.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (model.getCode().equals("102")) {
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    if (model.getData() != null) {
                        mList.addAll(model.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Any other code leaves the rows as they were and only shows the server's
                    // message.
                    ToastInfo(model.getMsg());
                }
                break;
        }
    }

    /**
     * The type is kept in the arguments Bundle so onViewCreated can read it back.
     */
    public static SearchProjectFragment newInstance(String type) {
        SearchProjectFragment fragment = new SearchProjectFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
