/*
 * Shows video course categories in a three-column grid, loaded from the
 * "Again/getVideoCategoryList/" endpoint on start and again on each pull-to-refresh. init builds
 * the adapter first, then wires the listeners, then posts the first request. The reply comes back
 * to onSuccess under the same URL string, which fills the grid and ends any running refresh.
 * Tapping a category opens one of two screens, chosen by the category's is_child flag, and passes
 * the category id as WEB_COURSE_ID.
 */
package com.brivotor.activity.course;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.adapter.WebCourseTypeAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.WebCourseTypeBean;

public class WebCourseTypeActivity extends BaseActivity {
    private String TAG = "web";
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView mRecycler;

    //适配器
    private WebCourseTypeAdapter adapter;
    private ImageView mBackIv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_course_type;
    }

    @Override
    protected void init() {
        super.init();
        // initRecycler must run before event, because event attaches the item click listener to
        // adapter, which is only created in initRecycler.
        initRecycler();
        event();

        Post("Again/getVideoCategoryList/", null, WebCourseTypeBean.class);
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        // Each row holds three cells; for example, eight categories fill two full rows and leave
        // two cells in a third.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));//设置为一个3列的纵向网格布局
        adapter = new WebCourseTypeAdapter();
        // The empty layout shows whenever the adapter holds no items, such as before the first
        // reply arrives.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        adapter.openLoadAnimation(4);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String URL, Object obj) {
        super.onSuccess(URL, obj);
        switch (URL) {
            case "Again/getVideoCategoryList/":
                WebCourseTypeBean webCourseTypeBean = (WebCourseTypeBean) obj;
                // If the code is not SUCCESS or data is null, the grid keeps what it already
                // showed, and the refresh is still finished below so the spinner stops.
                if (webCourseTypeBean.getCode().equals(SUCCESS)) {
                    if (webCourseTypeBean.getData() != null) {
                        adapter.setNewData(webCourseTypeBean.getData());
                    }
                }
                finishRefresh();
                break;
        }
    }

    private void event() {
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Post("Again/getVideoCategoryList/", null, WebCourseTypeBean.class);
            }
        });
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebCourseTypeBean.DataBean dataBean = (WebCourseTypeBean.DataBean) adapter.getData().get(position);
                // An is_child of exactly 1 opens the subcategory list; any other value goes
                // straight to the course list. Both screens get the same id extra.
                if (dataBean.getIs_child()==1) {
                    Intent intent = new Intent(WebCourseTypeActivity.this, WebCourseSubListActivity.class);
                    intent.putExtra("WEB_COURSE_ID", dataBean.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WebCourseTypeActivity.this, WebCourseListActivity.class);
                    intent.putExtra("WEB_COURSE_ID", dataBean.getId());
                    startActivity(intent);
                }
            }
        });
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 刷新结束
     */
    private void finishRefresh() {
        // The finish call runs only while a pull gesture is refreshing, so the reply to the
        // request posted from init, which has no gesture, skips it.
        if (mSmartRefresh != null && mSmartRefresh.getState() == RefreshState.Refreshing) {
            mSmartRefresh.finishRefresh();
        }
    }
}
