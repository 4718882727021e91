/*
 * Receiving-information screen. It declares views for a bank choice, phone, card and address, but
 * it only sets the layout, the title bar colour and the title, and leaves clicks to the base
 * class.
 */
package com.brivotor.shop.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class ShopCreditReceiveActivity extends BaseActivity {
    /**
     * DATA
     */
    private String TAG="receive";

    /**
     * View
     */
    private TextView mBankTv;
    private EditText mPhoneEt;
    private EditText mCardEt;
    private EditText mAddressEt;
    private LinearLayout nBankLl;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_receive;
    }

    @Override
    protected void initTitleBar(RelativeLayout parentLayout, TextView titleBarLeftTv, ImageView titleBarLeftImg, TextView titleBarTitleTv, ImageView titleBarRightImg, TextView titleBarRightTv) {
        super.initTitleBar(parentLayout, titleBarLeftTv, titleBarLeftImg, titleBarTitleTv, titleBarRightImg, titleBarRightTv);
        // The title bar uses the same solid colour resource as ShopCreditPhoneActivity.
        parentLayout.setBackgroundColor(KingColor(R.color.tab_tv_click_color1));
    }

    @Override
    protected void init() {
        super.init();
        initTitle("收款信息");
    }

    @Override
    protected void onClickSet(int v) {
        // Clicks are forwarded unchanged to the base handler, and no view id gets its own case
        // here.
        super.onClickSet(v);
    }
}
