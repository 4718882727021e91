/*
 * Shows the user's credit figures. init sends one request to MallCreditLimit/v1/, and onSuccess
 * writes the loaning and loan values into two text views with a yuan prefix, or handles the error
 * code.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopMineCreditBean;

public class CreditLineDetailActivity extends BaseActivity {

    private String TAG = "figure";

    private TextView mAmountTv;
    private TextView mTotalTv;

    private ShopMineCreditBean creditBean;

    @Override
    protected void initTitleBar(RelativeLayout ry_title, TextView tv_title, ImageView iv_left, TextView tv_left, ImageView iv_right, TextView tv_right) {
        super.initTitleBar(ry_title, tv_title, iv_left, tv_left, iv_right, tv_right);
        ry_title.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected void init() {
        super.init();

        initTitle("我的额度");

        Post("MallCreditLimit/v1/", new UserParam(), ShopMineCreditBean.class);


    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);

        switch (url) {
            case "MallCreditLimit/v1/":
                creditBean = (ShopMineCreditBean) object;
                // On success both amounts are filled. Code "104" shows the message and opens
                // LoginActivity, "105" does nothing and shows no message, and any other code only
                // shows the message.
                if (creditBean.getCode().equals(SUCCESS)) {
                    // Values are shown as sent, so a loaning of "300.00" displays ￥300.00.
                    mAmountTv.setText("￥" + creditBean.getData().getLoaning());
                    mTotalTv.setText("￥" + creditBean.getData().getLoan());
                } else if (creditBean.getCode().equals("104")) {
                    ToastInfo(creditBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (creditBean.getCode().equals("105")) {

                } else {
                    ToastInfo(creditBean.getMsg());
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_line_detail;
    }
}
