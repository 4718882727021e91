/*
 * Form for adding invoice qualification details: company name, taxpayer code, registered address,
 * phone, bank and account number. Submit checks the fields in order and then requires the
 * agreement checkbox before posting all six values to MallQualificate/v1/. The reply comes back
 * through onSuccess. On success it closes the screen; on code 104 it opens login; code 105 shows
 * nothing; any other code shows the server message.
 */
package com.brivotor.shop.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.utils.CheckUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopOrderSureBean;
import com.brivotor.net.shopParam.ShopAppreciationParam;

/**
* 商城----我的---添加增票资质
*/
public class ShopAppreciationActivity extends BaseActivity {
    /**
     * DATA
     */
    private ShopOrderSureBean shopOrderSureBean;
    private String TAG = "appreciation";

    /**
     * View
     */

    private EditText mCompanyEt;
    private EditText mCodeEt;
    private EditText mAddressEt;
    private EditText mPhoneEt;
    private EditText mHangEt;
    private EditText mCountEt;
    private CheckBox mCheckCb;
    private TextView nDealTv;
    private TextView nSubmitTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_appreciation;
    }

    @Override
    protected void initTitleBar(RelativeLayout parentLayout, TextView titleBarLeftTv, ImageView titleBarLeftImg, TextView titleBarTitleTv, ImageView titleBarRightImg, TextView titleBarRightTv) {
        super.initTitleBar(parentLayout, titleBarLeftTv, titleBarLeftImg, titleBarTitleTv, titleBarRightImg, titleBarRightTv);
        // The only change to the base title bar is its background image.
        parentLayout.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("添加增票资质");
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        switch (v) {
            // Opens the agreement text in ShopWebActivity.
            case R.id.ay_appreciation_deal_tv://《增票资质确认书》协议
                startAnimActivity(ShopWebActivity.class);
                break;
            case R.id.ay_appreciation_submit_tv://提交
                // Field checks run before the checkbox check, so an empty field is reported even
                // when the agreement is not ticked.
                if (isInputError()) {
                    return;
                }
                if (mCheckCb.isChecked()) {
                    // Parameter order follows the form: company, code, address, phone, bank,
                    // account.
                    Post("MallQualificate/v1/", new ShopAppreciationParam(KingText(mCompanyEt), KingText(mCodeEt), KingText(mAddressEt), KingText(mPhoneEt),
                            KingText(mHangEt), KingText(mCountEt)), ShopOrderSureBean.class);
                } else {
                    ToastInfo("请同意增票资质确认书");
                }


                break;
        }
    }

    @Override
    public boolean isInputError() {
        // Checks stop at the first failure and return true, so each tap shows at most one toast.
        // The base check runs only when every field here passes.
        if (KingText(mCompanyEt).isEmpty()) {
            ToastInfo("单位名称不能为空");
            return true;
        }
        if (KingText(mCodeEt).isEmpty()) {
            ToastInfo("纳税人识别码不能为空");
            return true;
        }
        if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("注册地址不能为空");
            return true;
        }
        // A phone CheckUtil.isPhone rejects stops here; it shows its own toast.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        if (KingText(mHangEt).isEmpty()) {
            ToastInfo("开户银行不能为空");
            return true;
        }
        if (KingText(mCountEt).isEmpty()) {
            ToastInfo("银行账号不能为空");
            return true;
        }
        return super.isInputError();
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "MallQualificate/v1/":
                shopOrderSureBean = (ShopOrderSureBean) object;
                // SUCCESS is the base class's success code; on a match the server message is shown
                // and the screen closes.
                if (shopOrderSureBean.getCode().equals(SUCCESS)) {
                    ToastInfo(shopOrderSureBean.getMsg());
                    animFinsh();
                } else if (shopOrderSureBean.getCode().equals("104")) {
                    //未登录
                    ToastInfo(shopOrderSureBean.getMsg());
                    // Opens the login screen without closing this form, so the entered values stay
                    // in place.
                    startAnimActivity(LoginActivity.class);
                } else if (shopOrderSureBean.getCode().equals("105")) {
                    //105 不提示
                } else {
                    // Any other code only shows the server message and leaves the form open for
                    // correction.
                    ToastInfo(shopOrderSureBean.getMsg());
                }
                break;
        }
    }
}
