/*
 * Shows one job post's details (company name, industry, position, salary, type, region, years,
 * welfare, phone) for the id in the intent extra "id", using the same "Job/getInfo" request and
 * JobDetailModel as the job-seeker details screen. init binds the views, prepares the image grid,
 * then posts the detail and ad requests; onSuccess dispatches the replies by tag. detailModel
 * keeps a successful reply so the contact row can call its phone number, and a failed reply clears
 * it, so the row then does nothing.
 */
package com.brivotor.recruitment.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.param.TypeParam;
import com.brivotor.recruitment.adapter.ImgAdapter;
import com.brivotor.recruitment.model.JobDetailModel;
import com.brivotor.recruitment.param.JobDetailParam;

import java.util.ArrayList;
import java.util.List;

public class JoinUsDetailsActivity extends BaseActivity {
    /**
     * Nine labelled fields; tvSshy and tvFl receive the industry and welfare values in setData.
     */
    TextView tvName, tvSshy, tvZpgw,tvYx,tvQzxz,tvGzdq,tvGznx,tvFl,tvLxdh;
    private String id;
    /**
     * Null until a reply with code SUCCESS arrives, and again after a failed one; the contact row
     * checks it before calling.
     */
    private JobDetailModel detailModel;


    RecyclerView rvImage;
    private ImgAdapter mAdapter;
    /**
     * Shared by reference with the adapter and the tap handler; onSuccess clears and refills this
     * same list.
     */
    List<String> images = new ArrayList<>();

    private LinearLayout ll_kf;


    FrameLayout mExpressContainer;
    @Override
    protected int loadLayout() {
        return R.layout.activity_join_us;
    }

    @Override
    protected void init() {
        super.init();
        tvName=findViewById(R.id.tv_name);
        tvSshy=findViewById(R.id.tv_sshy);
        tvZpgw=findViewById(R.id.tv_zpgw);
        tvYx=findViewById(R.id.tv_yx);
        tvQzxz=findViewById(R.id.tv_qzxz);
        tvGzdq=findViewById(R.id.tv_gzdq);
        tvGznx=findViewById(R.id.tv_gznx);
        tvFl=findViewById(R.id.tv_fl);
        tvLxdh=findViewById(R.id.tv_lxdh);

        rvImage=findViewById(R.id.rv_image);
        mExpressContainer=findViewById(R.id.mExpressContainer);

        ll_kf=findViewById(R.id.ll_kf);
        ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailModel!=null){
                    callPhone(detailModel.getData().getPhone(), JoinUsDetailsActivity.this);
                }
            }
        });

        id = getIntent().getStringExtra("id");
        // Must come before the request, because the detail reply calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        // The tag equals the endpoint and onSuccess matches on it; a missing extra sends a null
        // id.
        Post("Job/getInfo",new JobDetailParam(id),JobDetailModel.class);
        // Shows the labels with no values until setData fills them. A reply handled before this
        // line would be overwritten.
        initData();

        // Ad request with types "1" and "2", answered under tag "ad/v2".
        Post("ad/v2",new TypeParam("1","2") , AdvertisingModel.class);

    }

    void initAdapter() {

        mAdapter=new ImgAdapter(JoinUsDetailsActivity.this,images, R.layout.item_add_image);
        // Grid of three columns.
        GridLayoutManager layoutManager=new GridLayoutManager(JoinUsDetailsActivity.this, 3);

        rvImage.setLayoutManager(layoutManager);
        rvImage.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                List<String> urls = new ArrayList<>();
                for (String image : images) {
                    urls.add("http://images.example" + image);
                }
                // The large and small image lists are the same URLs.
                PhotoPagerConfig photoPagerConfig = new PhotoPagerConfig.Builder(JoinUsDetailsActivity.this)
                        .setBigImageUrls(urls)
                        .setSmallImageUrls(urls)
                        .setPosition(position)
                        .setSavaImage(true)
                        .build();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }
    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        switch (tag){

            case "Job/getInfo":
                detailModel = (JobDetailModel) object;
                if (detailModel.getCode().equals(SUCCESS)){
                    // Labels are filled first; the image check below only affects the grid.
                    setData(detailModel.getData());
                    // Zero images hides the grid; otherwise its contents are replaced and redrawn.
                    if (detailModel.getData().getImg_url().size()!=0){
                        images.clear();
                        images.addAll(detailModel.getData().getImg_url());
                        mAdapter.notifyDataSetChanged();
                    }else {
                        rvImage.setVisibility(View.GONE);
                    }
                }else {
                    ToastInfo(detailModel.getMsg());
                    detailModel = null;
                }

                break;
            case "ad/v2":

                AdvertisingModel advertisingModel= (AdvertisingModel) object;
                if (advertisingModel.getData().size()!=0){
                    for (AdvertisingModel.DataBean bean:advertisingModel.getData()) {
                        // Only ad type 22 entries are checked: "101", "102" and "103" keep the
                        // container, any other mode hides it, and with no matching entry it stays
                        // shown.
                        if (bean.getAdTypeId()==22){
                            switch (bean.getAdMode()){
                                case "101":
                                    break;
                                case "102":
                                    break;
                                case "103":
                                    break;
                                default:
                                    mExpressContainer.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Blank labels; the full-width spaces pad the two-character labels to the width of the
     * four-character ones.
     */
    void initData(){
        tvName.setText("公司名称：");
        tvSshy.setText("所属行业：");
        tvZpgw.setText("招聘岗位：");
        tvYx.setText("月　　薪：");
        tvQzxz.setText("求职性质：");
        tvGzdq.setText("工作地区：");
        tvGznx.setText("工作年限：");
        tvFl.setText("福　　利：");
        tvLxdh.setText("联系电话：");
    }


    /**
     * Appends each value to its label; salary is min-max plus 元, e.g. 2000 and 4000 give
     * "2000-4000元", and the region joins province, city and area directly.
     */
    void setData(JobDetailModel.DataBean dataBean){
        tvName.setText("公司名称："+dataBean.getName());
        tvSshy.setText("所属行业："+dataBean.getIndustry());
        tvZpgw.setText("招聘岗位："+dataBean.getWork());
        tvYx.setText("月　　薪："+dataBean.getMin_salary()+"-"+dataBean.getMax_salary()+"元");
        tvQzxz.setText("求职性质："+dataBean.getJob_type());
        tvGzdq.setText("工作地区："+dataBean.getProvince()+dataBean.getCity()+dataBean.getArea());
        tvGznx.setText("工作年限："+dataBean.getYears());
        tvFl.setText("福　　利："+dataBean.getWelfare());
        tvLxdh.setText("联系电话："+dataBean.getPhone());

    }


    @Override
    protected void initTitleBar(RelativeLayout mTitleBar, TextView ivTitleLeft, ImageView ivTitleLeft1, TextView ivTitleCenter, ImageView ivTitleRight, TextView ivTitleRight1) {
        super.initTitleBar(mTitleBar, ivTitleLeft, ivTitleLeft1, ivTitleCenter, ivTitleRight, ivTitleRight1);
        // Shared title background plus this screen's title text.
        mTitleBar.setBackgroundResource(R.mipmap.title_bg);
        ivTitleCenter.setText("找工作详情");
    }





}
