/*
 * Shows exam categories in a three-column grid and opens the exam list for a tapped category. init
 * sets up the adapter with an empty view and requests the categories. onSuccess loads the returned
 * list into the adapter. The tapped category's id is handed to ExamListActivity through kingData.
 */
package com.brivotor.activity.record;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivotor.R;
import com.brivotor.adapter.ExamTypeAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.ExamTypeBean;

public class ExamActivity extends BaseActivity {

    private String TAG = "exam";

    private RecyclerView mRecycler;
    private ImageView mBackIv;

    private ExamTypeAdapter examTypeAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_exam;
    }

    @Override
    protected void init() {
        super.init();

        examTypeAdapter = new ExamTypeAdapter();

        mRecycler.setLayoutManager(new GridLayoutManager(ExamActivity.this, 3));
        mRecycler.setAdapter(examTypeAdapter);
        // The empty layout shows while the adapter has no data, and it stays if the request fails,
        // because onSuccess fills the adapter only on a success code with non-null data.
        examTypeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        examTypeAdapter.openLoadAnimation(4);

        Post("Again/getTestCategoryList/", null, ExamTypeBean.class);
        examTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, so the position matches the
                // category that was tapped on screen.
                ExamTypeBean.DataBean dataBean = (ExamTypeBean.DataBean) adapter.getData().get(position);
                kingData.putData("EXAM_TYPE_ID",dataBean.getId());
                startAnimActivity(ExamListActivity.class);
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
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "Again/getTestCategoryList/":
                ExamTypeBean bean = (ExamTypeBean) object;
                if (bean.getCode().equals(SUCCESS)) {
                    if (bean.getData() != null) {
                        examTypeAdapter.setNewData(bean.getData());
                    }
                }
                break;
        }
    }


}
