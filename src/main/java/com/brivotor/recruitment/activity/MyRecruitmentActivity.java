/*
 * Tabbed screen: a ViewPager driven by MyRecruitmentPageAdapter, built with the four titles, with
 * a TabLayout bound to it; init must find both views before initTab uses them.
 */
package com.brivotor.recruitment.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.recruitment.adapter.MyRecruitmentPageAdapter;

/**
 * @describe:我的推荐就业
 */
public class MyRecruitmentActivity extends BaseActivity {

    TabLayout tabs;
    ViewPager vpRecruitment;
    /**
     * Passed to the adapter, one entry per page.
     */
    String[] titles = new String[]{ "找人才", "找工作","找项目","找团队"};

    @Override
    protected void init() {
        super.init();
        tabs = findViewById(R.id.tabs);
        vpRecruitment = findViewById(R.id.vp_recruitment);
        initTab();
    }


    @Override
    protected void initTitleBar(RelativeLayout mTitleBar, TextView ivTitleLeft, ImageView ivTitleLeft1, TextView ivTitleCenter, ImageView ivTitleRight, TextView ivTitleRight1) {
        super.initTitleBar(mTitleBar, ivTitleLeft, ivTitleLeft1, ivTitleCenter, ivTitleRight, ivTitleRight1);
        mTitleBar.setBackgroundResource(R.mipmap.title_bg);
        ivTitleCenter.setText("我的推荐就业");

    }

    void initTab(){
        MyRecruitmentPageAdapter myRecruitmentPageAdapter = new MyRecruitmentPageAdapter(getSupportFragmentManager(),titles);
        vpRecruitment.setAdapter(myRecruitmentPageAdapter);
        // With a limit of 4, every one of the four pages stays within range of the current one, so
        // none is released when switching tabs.
        vpRecruitment.setOffscreenPageLimit(4);



        // Called after setAdapter so the tabs are built from the pager's pages.
        tabs.setupWithViewPager(vpRecruitment);


    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_home_recruitment;
    }
}
