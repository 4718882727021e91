/*
 * Shows the details of one listing, picked by the intent extras "id" and "type". init binds the
 * views and sets up a three-column image grid. It then posts two requests, one for the listing
 * detail and one for an ad list, and both answers come back through onSuccess keyed by the API
 * path. The detail answer fills the text labels and the image list that the adapter shares, while
 * the ad answer may hide the ad container. Tapping the contact row dials the phone number held in
 * the stored detail model.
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

public class SearchProjectDetailsActivity extends BaseActivity {
    TextView tvName;
    TextView tvLxdh;
    TextView tvXxnr;
    RecyclerView rvImage;
    FrameLayout mExpressContainer;
    /**
     * The adapter is handed this same list, and onSuccess refills it in place before notifying.
     * Reassigning the field would leave the adapter showing the old list.
     */
    List<String> images = new ArrayList<>();
    private ImgAdapter mAdapter;
    private String id;
    private JobDetailModel detailModel;
    private LinearLayout ll_kf;
    private String type;
    @Override
    protected int loadLayout() {
        return R.layout.activity_search_project;
    }

    @Override
    protected void initTitleBar(RelativeLayout rlTitle, TextView tvTitleLeft, ImageView ivLeftLeft, TextView tvTitle, ImageView ivRightLeft, TextView tvRight) {
        super.initTitleBar(rlTitle, tvTitleLeft, ivLeftLeft, tvTitle, ivRightLeft, tvRight);
        rlTitle.setBackgroundResource(R.mipmap.title_bg);
        // Only type "3" and type "4" set a title. Any other value keeps whatever title the base
        // class set.
        if(getIntent().getStringExtra("type").equals("3")){
            tvTitle.setText("找项目详情");
        }else if(getIntent().getStringExtra("type").equals("4")){
            tvTitle.setText("找团队详情");
        }

    }

    /**
     * Needs rvImage to be bound already, so init calls it only after the findViewById calls.
     */
    void initAdapter(){
        mAdapter = new ImgAdapter(this, images, R.layout.item_add_image);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        rvImage.setLayoutManager(manager);
        rvImage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The full URLs are rebuilt from the current images on every tap by prefixing each
                // stored path with a fixed host. The order matches the grid, so the tapped
                // position selects the same picture in the pager.
                List<String> urls = new ArrayList<>();
                for (String image : images) {
                    urls.add("http://images.example" + image);
                }
                // The same URL list serves as both the large and the small images. The pager opens
                // at the tapped index with saving enabled.
                new PhotoPagerConfig.Builder(SearchProjectDetailsActivity.this)
                        .setBigImageUrls(urls)
                        .setSmallImageUrls(urls)
                        .setPosition(position)
                        .setSavaImage(true)
                        .build();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
    @Override
    protected void init() {
        super.init();
        tvName = findViewById(R.id.tv_name);
        tvLxdh = findViewById(R.id.tv_lxdh);
        tvXxnr = findViewById(R.id.tv_xxnr);
        rvImage = findViewById(R.id.rv_image);
        mExpressContainer = findViewById(R.id.mExpressContainer);
        ll_kf = findViewById(R.id.ll_kf);
        ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a successful detail response arrives. detailModel is
                // stored even when the response code is not "101".
                if(detailModel!=null && "101".equals(detailModel.getCode())){
                    callPhone(detailModel.getData().getPhone(),SearchProjectDetailsActivity.this);
                }
            }
        });
        // type must be read before the ad request goes out, because the ad branch of onSuccess
        // compares it.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        initAdapter();
        Post("Job/getInfo",new JobDetailParam(id), JobDetailModel.class);
        // Shows the label prefixes with no values. setData replaces them when the detail call
        // succeeds.
        initData();
        Post("ad/v2", new TypeParam("1","2"), AdvertisingModel.class);
    }

    @Override
    public void onSuccess(String api, Object o) {
        super.onSuccess(api, o);
        switch (api){
            case "Job/getInfo":
                // The model is kept before its code is checked, which is why the contact row's
                // click handler must check the code again.
                detailModel = (JobDetailModel) o;
                if(detailModel.getCode().equals(SUCCESS)){
                    setData(detailModel.getData());
                    // An empty image list hides the grid. Otherwise the list contents are replaced
                    // and the adapter is told to redraw.
                    if(detailModel.getData().getImg_url().size()!=0){
                        images.clear();
                        images.addAll(detailModel.getData().getImg_url());
                        mAdapter.notifyDataSetChanged();
                    }else{
                        rvImage.setVisibility(View.GONE);
                    }

                }else{
                    // On failure the server message is shown, and the labels keep the bare
                    // prefixes set by initData.
                    ToastInfo(detailModel.getMsg());
                }
                break;
            case "ad/v2":
                AdvertisingModel adModel = (AdvertisingModel) o;
                if(adModel.getData().size() != 0){
                    // Hide the ad container when the ad slot for this page uses an unsupported mode
                    for(AdvertisingModel.DataBean data : adModel.getData()){
                        if(type.equals("3")){
                            if(data.getAdTypeId() == 23 && (!data.getAdMode().equals("101") && !data.getAdMode().equals("102") && !data.getAdMode().equals("103"))){
                                mExpressContainer.setVisibility(View.GONE);

                            }
                        }else{
                            if(data.getAdTypeId() == 24 && (!data.getAdMode().equals("101") && !data.getAdMode().equals("102") && !data.getAdMode().equals("103"))){
                                mExpressContainer.setVisibility(View.GONE);
                            }

                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Each label is its fixed prefix followed by the field value as returned.
     */
    void setData(JobDetailModel.DataBean bean){
        tvName.setText("名　　称："+bean.getName());
        tvLxdh.setText("联系电话："+bean.getPhone());
        tvXxnr.setText("详细内容："+bean.getInfo());
    }
    void initData(){
        tvName.setText("名　　称：");
        tvLxdh.setText("联系电话：");
        tvXxnr.setText("详细内容：");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
