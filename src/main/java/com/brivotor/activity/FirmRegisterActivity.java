/*
 * Company sign-up screen. On start it asks the server for the price config and shows its dz price.
 * On the commit tap it validates the form and posts the fields, with that price, to
 * CompanyReg/v1/. Every server reply comes back through onSuccess, which picks its branch by the
 * url string. A successful sign-up hands the reply to SubmitOrderActivity through kingData, while
 * code 105 leads to a logout whose reply blanks the stored login data.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.PriceConfigBean;
import com.brivotor.net.bean.TenderWriteBen;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.FirmSignParam;
import com.brivotor.net.param.UserParam;

/**
 * description: 企业入驻
 */
public class FirmRegisterActivity extends BaseActivity {
    private String TAG = "firm";
    private EditText mPhoneEt;
    private EditText mCompanyEt;
    private EditText mTypeEt;
    private EditText mPriceEt;
    private EditText mAddressEt;
    private EditText mRangeEt;
    private EditText mContactEt;
    private TextView nCommitTv;
    private TextView mPriceTv;

    /**
     * Holds the last price-config reply, kept even when its code is not SUCCESS.
     */
    private PriceConfigBean priceConfigBean;
    private TenderWriteBen tenderWriteBen;
    /**
     * Price string taken from the config's dz field and sent with the sign-up; a failed price
     * reply leaves it as it was.
     */
    private String count;

    @Override
    protected void initTitleBar(RelativeLayout rlTitle, TextView kingMiddleTv,
                                ImageView kingLeftIv, TextView kingLeftTv,
                                ImageView kingRightIv, TextView kingRightTv) {
        super.initTitleBar(rlTitle, kingMiddleTv, kingLeftIv, kingLeftTv, kingRightIv, kingRightTv);
        rlTitle.setBackgroundResource(R.mipmap.title_bg);
        kingRightIv.setVisibility(View.GONE);
        kingRightTv.setVisibility(View.VISIBLE);
        kingRightTv.setText("");
        kingRightIv.setImageResource(R.mipmap.customer);
        kingRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("公司注册");
        // The price is fetched as soon as the screen starts, so count is normally set before the
        // user can commit.
        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
    }

    @Override
    public void onSuccess(String url, Object table) {
        super.onSuccess(url, table);
        // url is the same string that was passed to Post, so each case label must match it
        // exactly: "LoginOut/v1" has no trailing slash and the other two do.
        switch (url) {
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) table;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // A successful logout blanks the token, phone, password and uid in shared
                    // preferences and the account and token in Preferences; USER_INFO is removed
                    // and then written as an empty string.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "PriceConf/v1/":
                priceConfigBean = (PriceConfigBean) table;
                if (priceConfigBean.getCode().equals(SUCCESS)) {//成功
                    // count and the shown price come from the same dz value, so a dz of "199" is
                    // stored as "199" and shown as ￥199.
                    count = priceConfigBean.getData().getDz();
                    mPriceTv.setText("￥" + priceConfigBean.getData().getDz());
                } else {
                    ToastInfo(priceConfigBean.getMsg());
                }
                break;
            //公司入驻
            case "CompanyReg/v1/":
                tenderWriteBen = (TenderWriteBen) table;
                if (tenderWriteBen.getCode().equals(SUCCESS)) {//成功
                    // The type "3" and the whole reply, turned into a string by GsonUtil, are
                    // stored before SubmitOrderActivity starts, so that screen can read them.
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tenderWriteBen));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (tenderWriteBen.getCode().equals("104")) {
                    ToastInfo(tenderWriteBen.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (tenderWriteBen.getCode().equals("105")) {
                    // Code 105 shows a dialog that back cannot dismiss, and both buttons post the
                    // same logout, so either choice logs the user out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(tenderWriteBen.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(tenderWriteBen.getMsg());
                }
                break;
        }
    }


    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            //公司注册
            case R.id.ay_firm_commit_tv:
                // A failed check stops the commit here, with nothing posted.
                if (isInputError()) {
                    break;
                }
                // count comes from the price config, not from any field. It is null if that reply
                // has not succeeded, so the price config is asked for again instead.
                if (count == null) {
                    Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
                    break;
                }
                // FirmSignParam takes its values by position: company, type, capital, address,
                // range, the configured price, contact, phone.
                Post("CompanyReg/v1/", new FirmSignParam(KingText(mCompanyEt),
                        KingText(mTypeEt),
                        KingText(mPriceEt),
                        KingText(mAddressEt),
                        KingText(mRangeEt),
                        count,
                        KingText(mContactEt),
                        KingText(mPhoneEt)), TenderWriteBen.class);
                break;

        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_firm_register;
    }

    @Override
    public boolean isInputError() {
        // Checks run in a fixed order and the first failure returns true; a bad phone shows no
        // message from this method itself.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        if (KingText(mCompanyEt).isEmpty()) {
            ToastInfo("企业核实不能为空");
            return true;
        }
        if (KingText(mTypeEt).isEmpty()) {
            ToastInfo("注册类型不能为空");
            return true;
        }
        if (KingText(mPriceEt).isEmpty()) {
            ToastInfo("注册资金不能为空");
            return true;
        }
        if (KingText(mRangeEt).isEmpty()) {
            ToastInfo("注册范围不能为空");
            return true;
        }
        if (KingText(mContactEt).isEmpty()) {
            ToastInfo("联系人实不能为空");
            return true;
        }
        if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("注册地址不能为空");
            return true;
        }
        // The base class is asked only after every field here has passed.
        return super.isInputError();
    }
}
