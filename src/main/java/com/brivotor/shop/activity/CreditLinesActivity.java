/*
 * Entry screen for the credit limit. init requests MallCreditLimit/v1/ and onSuccess shows the
 * loaning value as the headline amount. Two tap targets open the bill list and the detail screen.
 * The title bar is transparent here, while the other shop screens set a background image.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopMineCreditBean;

public class CreditLinesActivity extends BaseActivity {

    private String TAG = "bill";

    private TextView mTotalTv;
    private LinearLayout nBillLl;
    private TextView nDetailTv;

    private ShopMineCreditBean creditBean;

    @Override
    protected void initTitleBar(RelativeLayout ry_title, TextView tv_title, ImageView iv_left, TextView tv_left, ImageView iv_right, TextView tv_right) {
        super.initTitleBar(ry_title, tv_title, iv_left, tv_left, iv_right, tv_right);
        ry_title.setBackgroundColor(KingColor(R.color.transparent));
    }

    @Override
    protected void init() {
        super.init();
        initTitle("信用额度");

        Post("MallCreditLimit/v1/", new UserParam(), ShopMineCreditBean.class);

    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);

        switch (url) {
            case "MallCreditLimit/v1/":
                creditBean = (ShopMineCreditBean) object;
                if (creditBean.getCode().equals(SUCCESS)) {
                    // Only loaning is shown here; the detail screen also shows loan.
                    mTotalTv.setText("￥" + creditBean.getData().getLoaning());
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
    protected void onClickSet(int id) {
        super.onClickSet(id);
        // super runs first for every id; ids not listed here get only that handling.
        switch (id) {
            case R.id.ay_bill_bill_ll://信用账单
                startAnimActivity(CreditLineOrderActivity.class);
                break;
            case R.id.ay_bill_detail_tv://查看明细
                startAnimActivity(CreditLineDetailActivity.class);
                break;
        }
    }




    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_line;
    }
}
