/*
 * Shows a list of items fetched from the server and opens a web page for the one the user picks.
 * init styles the status bar, posts the "Live/schoollist/" request, then builds the RecyclerView
 * and adapter around mData. onSuccess refills mData and notifies the adapter. Choosing an item
 * stores a title, an ad flag and a URL carrying the token and uid in kingData, then starts
 * ExameWebDetailsActivity.
 */
package com.brivotor.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.adapter.SelectToolAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.model.SelectSwitchModel;
import com.brivotor.net.ActionKey;
import com.brivotor.net.param.BaseParam;

import java.util.ArrayList;
import java.util.List;

public class SelectToolActivity extends BaseActivity {

    private static final String TAG = "SelectToolActivity";
    /**
     * Handed to the adapter in initView and refilled in place by onSuccess, which then notifies
     * the adapter instead of creating a new one.
     */
    private final List<SelectSwitchModel.DataBean> mData = new ArrayList<>();

    private RecyclerView rvList;
    private SelectToolAdapter mAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_select_tool;
    }

    @Override
    protected void init() {
        super.init();
        Window window = getWindow();
        // 确保没有 FLAG_TRANSLUCENT_STATUS
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar is painted black. The visibility call below passes SYSTEM_UI_FLAG_VISIBLE, which
        // is 0, so it also clears any system UI flags set earlier, including a light-status-bar
        // request that would draw dark icons.
        window.setStatusBarColor(Color.BLACK);
        // 确保状态栏图标和文字是亮色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 初始化 UI 组件和数据
        initTitle("城市选择");
        // The request is posted before initView creates mAdapter. onSuccess calls mAdapter, so the
        // adapter must exist by the time the response is delivered.
        initData();  // 请求数据
        initView();  // 初始化视图
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 1. 找到 RecyclerView
        rvList = findViewById(R.id.rv_list);
        // 2. 设置 LayoutManager 为 LinearLayoutManager
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // 3. 创建 mAdapter，传入数据集合 mData
        mAdapter = new SelectToolAdapter(this, mData);
        // 4. 设置选中监听器
        mAdapter.setOnItemSelectedListener(new SelectToolAdapter.OnItemSelectedListener() {
            @Override
            public void onSelectionChanged(SelectSwitchModel.DataBean selectedItem) {
                Log.d(TAG, "当前选中的下标: " + selectedItem.toString());
                kingData.putData("WEB_TITLE", "报名");
                kingData.putData("WEB_IS_SHOW_AD", "N");
                // The query parameters are appended straight onto getUrl() with no separator, so
                // the URL must already end in "?" or "&". For example, "a.html?" becomes
                // "a.html?token=T&uid=U".
                kingData.putData("WEB_URL", selectedItem.getUrl() + "token=" + ActionKey.getToken() + "&uid=" + ActionKey.getUid());
                startAnimActivity(ExameWebDetailsActivity.class);
            }
        });
        // 5. 设置 Adapter 给 RecyclerView
        rvList.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Post("Live/schoollist/", new BaseParam(), SelectSwitchModel.class);
    }

    @Override
    public void onSuccess(String method, Object response) {
        super.onSuccess(method, response);
        switch (method) {
            case "Live/schoollist/":
                SelectSwitchModel schoolListResponse = (SelectSwitchModel) response;
                // 1. 清空 mData
                // 2. 添加新数据
                // 3. 通知适配器数据已改变
                mData.clear();
                mData.addAll(schoolListResponse.getData());
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
