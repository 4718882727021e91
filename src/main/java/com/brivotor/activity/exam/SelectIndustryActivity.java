/*
 * Shows a two-level picker: a list of industries and, beside it, the job types of the chosen
 * industry, both filled from the same "exam/cate/" request. The first request asks for parent "0",
 * and its reply fills the industry list and marks the first entry chosen. That reply also triggers
 * a second request with that entry's id. requestType holds the id of the industry whose children
 * were last asked for, and it is the only thing onSuccess uses to decide which list a reply
 * belongs to: empty means the industry list, anything else means the job-type list. Tapping an
 * industry repeats the second request for its id.
 */
package com.brivotor.activity.exam;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivotor.R;
import com.brivotor.adapter.ExamIndustryJobTypeAdapter;
import com.brivotor.adapter.ExamIndustryTypeAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.ExamIndustryTypeBean;
import com.brivotor.recruitment.param.ExameIndustryParm;

import java.util.ArrayList;

public class SelectIndustryActivity extends BaseActivity {
    private ImageView mBackIv;
    private String TAG = "exam";
    private ExamIndustryTypeAdapter examTypeAdapter;
    private RecyclerView mRecycler,mJobRecycler;
    /**
     * Empty until the first industry list arrives; once set it is never cleared, so every later
     * "exam/cate/" reply is routed to the job-type list.
     */
    private String requestType="";
    private ExamIndustryJobTypeAdapter examIndustryJobTypeAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_exam_choose;
    }

    @Override
    protected void init() {
        super.init();
        //行业类型适配器
        examTypeAdapter = new ExamIndustryTypeAdapter();
        LinearLayoutManager adapterManager = new LinearLayoutManager(this);
        adapterManager.setOrientation(RecyclerView.VERTICAL);
        mRecycler.setLayoutManager(adapterManager);
        mRecycler.setAdapter(examTypeAdapter);
        // With an empty list the adapter shows item_layout_empty instead of rows, which is what
        // the empty-data branches in onSuccess rely on.
        examTypeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        examTypeAdapter.openLoadAnimation(4);


        examIndustryJobTypeAdapter = new ExamIndustryJobTypeAdapter();
        LinearLayoutManager jobAdapterManager = new LinearLayoutManager(this);
        adapterManager.setOrientation(RecyclerView.VERTICAL);
        mJobRecycler.setLayoutManager(jobAdapterManager);
        mJobRecycler.setAdapter(examIndustryJobTypeAdapter);
        examIndustryJobTypeAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));

        // Parent id "0" asks for the top-level industries; requestType is still empty here, so the
        // reply goes to the industry list.
        Post("exam/cate/",new ExameIndustryParm("0","0"), ExamIndustryTypeBean.class);


        examTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExamIndustryTypeBean.DataBean data = (ExamIndustryTypeBean.DataBean) adapter.getData().get(position);
                // Clears the flag on every row before setting it on the tapped one, so exactly one
                // industry shows as chosen.
                for (int i = 0; i < examTypeAdapter.getData().size(); i++) {
                    examTypeAdapter.getData().get(i).setChoose(false);
                }
                data.setChoose(true);
                examTypeAdapter.notifyDataSetChanged();

                Post("exam/cate/",new ExameIndustryParm(data.getId(),"0"), ExamIndustryTypeBean.class);

                // Recording the id makes the coming reply fill the job-type list rather than the
                // industry list.
                requestType=data.getId();
            }
        });



        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onSuccess(String event, Object o) {
        super.onSuccess(event, o);
        switch (event) {
            case "exam/cate/":

                ExamIndustryTypeBean examIndustryTypeBean = (ExamIndustryTypeBean) o;
                // Replies whose code is not SUCCESS are ignored, leaving both lists as they were.
                if (examIndustryTypeBean.getCode().equals(SUCCESS)) {
                    //行业类型
                    if (requestType.isEmpty()) {
                        if (examIndustryTypeBean.getData()==null || examIndustryTypeBean.getData().size()==0) {
                            examTypeAdapter.setNewData(new ArrayList<>());
                        } else {
                            // For example, if the reply lists industries A, B and C, A is marked
                            // chosen and shown, then a request for A's job types is sent and
                            // requestType becomes A's id.
                            examIndustryTypeBean.getData().get(0).setChoose(true);
                            examTypeAdapter.setNewData(examIndustryTypeBean.getData());

                            Post("exam/cate/",new ExameIndustryParm(examIndustryTypeBean.getData().get(0).getId(),"0"), ExamIndustryTypeBean.class);
                            requestType=examIndustryTypeBean.getData().get(0).getId();
                        }
                    } else {
                        //工种类型
                        if (examIndustryTypeBean.getData()==null || examIndustryTypeBean.getData().size()==0) {
                            examIndustryJobTypeAdapter.setNewData(new ArrayList<>());
                        } else {
                            examIndustryJobTypeAdapter.setNewData(examIndustryTypeBean.getData());
                        }
                    }
                }
                break;
        }
    }

}
