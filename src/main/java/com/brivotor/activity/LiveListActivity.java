/*
 * Live room list. It sets a black status bar, builds a three-column grid, then posts
 * Live/liveList/ and fills the grid from the reply. The adapter is given the imageUrls list
 * itself. Each reply therefore clears and refills that same list in room order, then tells the
 * adapter to redraw. The save-image callback hands the picture url to Utils.saveImage.
 */
package com.brivotor.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivotor.R;
import com.brivotor.adapter.LiveListAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.listener.DelItemListener;
import com.brivotor.model.LiveListModel;
import com.brivotor.net.bean.PreviewCertificateBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity {

    private RecyclerView rvList;
    private LiveListAdapter liveListAdapter;
    /**
     * Rooms from the last reply; imageUrls is rebuilt from this list, so index i in both lists
     * refers to the same room.
     */
    private List<LiveListModel.DataBean> list = new ArrayList<>();
    /** The rooms' pictures, in list order: the rows the adapter shows. */
    private List<String> imageUrls = new ArrayList<>();
    @Override
    protected int loadLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void init() {
        super.init();
        //设置状态栏
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(0);
        // The view is built before the request, so the adapter exists by the time the reply
        // arrives.
        initView();
        initData();
    }

    private void initData() {
        Post("Live/liveList/",new BaseParam(),LiveListModel.class);
    }

    @Override
    public void onSuccess(String url, Object table) {
        super.onSuccess(url, table);
        switch (url){
            case "Live/liveList/":
                // The reply's data is used as it comes, with no check of its code.
                LiveListModel liveListModel = (LiveListModel) table;
                list.clear();
                list.addAll(liveListModel.getData());
                Log.d("11111==", new Gson().toJson(list));
                // The list is cleared and refilled in place because the adapter holds this exact
                // object; assigning a new list would leave the adapter showing the old one.
                imageUrls.clear();
                for (LiveListModel.DataBean room : list) {
                    imageUrls.add(room.getImageurl());
                }
                liveListAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initView() {
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        liveListAdapter = new LiveListAdapter(this, imageUrls, new DelItemListener() {
            @Override
            public void saveImage(String url) {
                Utils.saveImage(LiveListActivity.this, url);
            }

            @Override
            public void delItem(PreviewCertificateBean.DataBean dataBean) {
            }
        });
        rvList.setAdapter(liveListAdapter);
    }
}
