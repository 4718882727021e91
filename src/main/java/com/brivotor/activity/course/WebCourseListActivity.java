/*
 * Lists the videos of one category, paged from Again/getVideoList/ using the id passed as
 * WEB_COURSE_ID. Pull to refresh reloads page 1, load more asks for the next page, and onSuccess
 * replaces or appends according to page. Tapping a video stores its id under DETAILS_ID in
 * kingData, where CourseDetailActivity reads it, and then opens that screen.
 */
package com.brivotor.activity.course;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.adapter.WebCourseListAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.WebCourseListBean;
import com.brivotor.net.param.WebCourseListParam;

public class WebCourseListActivity extends BaseActivity {

    private String TAG = "course";
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private ImageView mBackIv;

    private WebCourseListAdapter adapter;
    /**
     * One-based page of the latest request; refresh, load more and onSuccess all share it.
     */
    private int page = 1;
    private String id;

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_course_list;
    }

    @Override
    protected void init() {
        super.init();
        id = getIntent().getStringExtra("WEB_COURSE_ID");
        Post("Again/getVideoList/", new WebCourseListParam(id, page), WebCourseListBean.class);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WebCourseListAdapter();
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        event();
    }

    private void event() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                Post("Again/getVideoList/", new WebCourseListParam(id, page), WebCourseListBean.class);
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that onSuccess sees the page it is handling.
                page++;
                Post("Again/getVideoList/", new WebCourseListParam(id, page), WebCourseListBean.class);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebCourseListBean.DataBean bean = (WebCourseListBean.DataBean) adapter.getData().get(position);
                // The id travels through kingData rather than the intent;
                // CourseDetailActivity.init reads the same key.
                kingData.putData("DETAILS_ID", bean.getId());
                startAnimActivity(CourseDetailActivity.class);
            }
        });
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
            case "Again/getVideoList/":
                WebCourseListBean bean = (WebCourseListBean) data;
                if (bean.getCode().equals(SUCCESS)) {
                    if (bean.getData() != null) {
                        // Page 1 replaces the list, so a refresh drops older pages; later pages
                        // are appended.
                        if (page == 1) {
                            adapter.setNewData(bean.getData());
                        } else {
                            adapter.addData(bean.getData());
                        }
                    }
                } else if (page > 1) {
                    page--;
                }
                // Runs for both success and failure codes, so the refresh or load-more indicator
                // stops either way.
                finishFresh();
                break;
        }
    }

    /**
     * Ends whichever gesture is active, checked by the layout's current state.
     */
    private void finishFresh() {
        if (mSmartRefresh != null) {
            if (mSmartRefresh.getState() == RefreshState.Refreshing) {
                mSmartRefresh.finishRefresh(); //传入false表示刷新失败
            } else if (mSmartRefresh.getState() == RefreshState.Loading) {
                mSmartRefresh.finishLoadMore(); //传入false表示加载失败
            }
        }
    }
}
