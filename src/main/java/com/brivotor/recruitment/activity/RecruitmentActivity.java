/*
 * Tabbed screen pairing a TabLayout with a ViewPager fed by RecruitmentPageAdapter over four
 * titles, which also requests ads. init finds the views, sets up the pages, then posts the "ad/v2"
 * request; onSuccess receives the reply under that tag and walks its entries. Beyond what the base
 * class does, no other tag is handled here.
 */
package com.brivotor.recruitment.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.param.TypeParam;
import com.brivotor.recruitment.adapter.RecruitmentPageAdapter;

/**
 * @describe:推荐就业
 */
public class RecruitmentActivity extends BaseActivity {

    TabLayout tabs;
    ViewPager vpRecruitment;
    /**
     * Four page titles handed to the adapter.
     */
    String[] titles = new String[]{ "找人才", "找工作","找项目","找团队"};
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void init() {
        super.init();
        tabs = findViewById(R.id.tabs);
        vpRecruitment = findViewById(R.id.vp_recruitment);
        initTab();
        // Sends types "1" and "2"; the reply is handled in onSuccess.
        Post("ad/v2", new TypeParam("1","2"), AdvertisingModel.class);
    }


    @Override
    protected void initTitleBar(RelativeLayout mTitleBar, TextView ivTitleLeft, ImageView ivTitleLeft1, TextView ivTitleCenter, ImageView ivTitleRight, TextView ivTitleRight1) {
        super.initTitleBar(mTitleBar, ivTitleLeft, ivTitleLeft1, ivTitleCenter, ivTitleRight, ivTitleRight1);
        mTitleBar.setBackgroundResource(R.mipmap.title_bg);
        ivTitleCenter.setText("推荐就业");

    }

    void initTab(){
        RecruitmentPageAdapter recruitmentPageAdapter = new RecruitmentPageAdapter(getSupportFragmentManager(),titles);
        vpRecruitment.setAdapter(recruitmentPageAdapter);
        // A limit of 4 covers all four pages, so every page is kept while switching.
        vpRecruitment.setOffscreenPageLimit(4);



        // Bound after setAdapter so the tabs come from the pager's pages.
        tabs.setupWithViewPager(vpRecruitment);


    }


    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        switch (tag){
            case "ad/v2":
                AdvertisingModel advertisingModel= (AdvertisingModel) object;
                // An empty data list skips the loop; otherwise only entries whose ad type is 13
                // reach the mode switch.
                if (advertisingModel.getData().size()!=0){
                    for (AdvertisingModel.DataBean bean:advertisingModel.getData()) {
                        if (bean.getAdTypeId()==13){
                            switch (bean.getAdMode()){
                                case "101":

                                    break;
                                case "102":
                                    break;
                                case "103":
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_home_recruitment;
    }
}
