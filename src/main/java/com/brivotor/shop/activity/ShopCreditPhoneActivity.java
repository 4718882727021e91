/*
 * Phone verification screen. It only sets the layout, gives the title bar a solid colour and sets
 * the title; clicks go to the base class unchanged.
 */
package com.brivotor.shop.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class ShopCreditPhoneActivity extends BaseActivity {
    /**
     * DATA
     */
    private String TAG="phone";

    /**
     * View
     */
    private EditText mCodeEt;
    private EditText mPhoneEt;
    private TextView nSendTv;
    private TextView nSubmitTv;


    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_phone;
    }

    @Override
    protected void initTitleBar(RelativeLayout parentLayout, TextView titleBarLeftTv, ImageView titleBarLeftImg, TextView titleBarTitleTv, ImageView titleBarRightImg, TextView titleBarRightTv) {
        super.initTitleBar(parentLayout, titleBarLeftTv, titleBarLeftImg, titleBarTitleTv, titleBarRightImg, titleBarRightTv);
        // Uses a solid colour resource, unlike the image background set in
        // ShopAppreciationActivity.
        parentLayout.setBackgroundColor(KingColor(R.color.tab_tv_click_color1));
    }

    @Override
    protected void init() {
        super.init();
        initTitle("手机认证");
    }

    @Override
    protected void onClickSet(int v) {
        // Passes clicks straight to the base handler; no view id is handled here, so tapping any
        // view adds no behaviour in this class.
        super.onClickSet(v);
    }
}
