/*
 * Shows the certification screen from a fixed layout, with the title bar drawn on a title
 * background image.
 */
package com.brivotor.activity.person;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class MineAuthorActivity extends BaseActivity {
    @Override
    protected void initTitleBar(RelativeLayout mTitleBarRl, TextView mTitleBackTv, ImageView mTitleRightIv, TextView mTitleTv, ImageView mTitleDetermineIv, TextView mTitleMoreTv) {
        super.initTitleBar(mTitleBarRl, mTitleBackTv, mTitleRightIv, mTitleTv, mTitleDetermineIv, mTitleMoreTv);
        // Replaces the title bar background with the mipmap image after the base setup has run.
        mTitleBarRl.setBackgroundResource(R.mipmap.title_bg);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的认证");
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_author;
    }
}
