/*
 * Browses one level of the video category tree, reusing the course list layout with its own title.
 * It loads the categories for the id passed as WEB_COURSE_ID from Again/getVideoCategoryList/ in
 * one request, without paging. Tapping a category with children opens another instance of this
 * screen. Tapping any other category opens WebCourseListActivity for its videos, and both routes
 * pass the category id.
 */
package com.brivotor.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.adapter.WebCourseSubListAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.WebCourseTypeBean;
import com.brivotor.net.param.WebCourseSubListParam;

public class WebCourseSubListActivity extends BaseActivity {

    private String TAG = "course";
    private RecyclerView mRecycler;
    private SmartRefreshLayout mSmartRefresh;
    private ImageView mBackIv;

    private WebCourseSubListAdapter adapter;
    private int page = 1;
    private String id;

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_course_list;
    }

    @Override
    protected void init() {
        super.init();
        TextView mTitle = findViewById(R.id.ay_title_title_tv);
        mTitle.setText("视频分类");
        id = getIntent().getStringExtra("WEB_COURSE_ID");
        // The whole level arrives in a single response, so only refresh is offered and load more
        // is switched off below.
        Post("Again/getVideoCategoryList/", new WebCourseSubListParam(id), WebCourseTypeBean.class);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WebCourseSubListAdapter();
        mRecycler.setAdapter(adapter);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        mSmartRefresh.setEnableLoadMore(false);
        event();
    }

    private void event() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the same level; the reply replaces the list.
                Post("Again/getVideoCategoryList/", new WebCourseSubListParam(id), WebCourseTypeBean.class);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebCourseTypeBean.DataBean bean = (WebCourseTypeBean.DataBean) adapter.getData().get(position);
                // An is_child of 1 means the category has subcategories, so navigation goes one
                // level deeper with a new activity on the back stack; any other value opens the
                // video list.
                if (bean.getIs_child() == 1) {
                    Intent mIntent = new Intent(WebCourseSubListActivity.this, WebCourseSubListActivity.class);
                    mIntent.putExtra("WEB_COURSE_ID", bean.getId());
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(WebCourseSubListActivity.this, WebCourseListActivity.class);
                    mIntent.putExtra("WEB_COURSE_ID", bean.getId());
                    startActivity(mIntent);
                }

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
            case "Again/getVideoCategoryList/":
                WebCourseTypeBean bean = (WebCourseTypeBean) data;
                // On a failure code or null data the current list stays as it was, but the refresh
                // indicator is still stopped.
                if (bean.getCode().equals(SUCCESS)) {
                    if (bean.getData() != null) {
                        adapter.setNewData(bean.getData());
                    }
                }
                finishFresh();
                break;
        }
    }

    /**
     * Stops whichever indicator is active once a reply has been handled.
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
