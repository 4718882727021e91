/*
 * Loads the user's saved work details into a form, lets them pick a city on another screen, and
 * submits the form. init posts MallCheckWorkInfo/v1/ and registers a watcher that copies the
 * chosen city's label and id from kingData whenever CREDIT_WORK_CITY is broadcast. Submit runs
 * isInputError and posts MallWorkInfo/v1/. A reply with status 1 broadcasts UPDATE_CREDIT_INFO and
 * closes the screen.
 */
package com.brivotor.shop.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.brivotor.R;
import com.brivotor.activity.CityActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopCreditSubmitInfoBean;
import com.brivotor.net.shopBean.ShopCreditWorkBean;
import com.brivotor.net.shopParam.ShopCreditWorkParam;

public class ShopCreditWordActivity extends BaseActivity {

    private EditText mIndustryEt;
    private EditText mJobEt;
    private EditText mCompanyEt;
    private TextView mCityTv;
    private EditText mAddressEt;
    private EditText mPhoneEt;
    private String TAG = "work";
    private LinearLayout nCityLl;
    private TextView nSubmitTv;
    private ShopCreditWorkBean workBean;
    /**
     * Set by the CREDIT_WORK_CITY watcher, or by the prefill when a saved city exists. It stays ""
     * until a city is picked or prefilled, which blocks submission.
     */
    private String city_code = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_word;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("工作信息");
        Post("MallCheckWorkInfo/v1/", new UserParam(), ShopCreditWorkBean.class);

        // The watcher reads CITY_INDEX for the label and CREDIT_CITY_ID for city_code. If either
        // key is missing, "" is used, and an empty id keeps submission blocked.
        kingData.registerWatcher("CREDIT_WORK_CITY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                mCityTv.setText(kingData.getData("CITY_INDEX", ""));
                city_code = kingData.getData("CREDIT_CITY_ID", "");
            }
        });

    }

    private ShopCreditSubmitInfoBean infoBean;

    @Override
    public void onSuccess(String TAG, Object o) {
        super.onSuccess(TAG, o);
        switch (TAG) {
            case "MallCheckWorkInfo/v1/":
                workBean = (ShopCreditWorkBean) o;
                // Expects at least one entry in the list; entry 0 fills every field, and an empty
                // list makes get throw.
                if (workBean.getCode().equals(SUCCESS)) {
                    mIndustryEt.setText(workBean.getData().getList().get(0).getIndustry());
                    mJobEt.setText(workBean.getData().getList().get(0).getStation());
                    mCompanyEt.setText(workBean.getData().getList().get(0).getUnit_name());
                    // Prefill fills the city label and marks a saved city as picked, so it can be
                    // submitted without picking it again.
                    String unitCity = workBean.getData().getList().get(0).getUnit_city();
                    mCityTv.setText(unitCity);
                    if (unitCity != null && !unitCity.isEmpty()) {
                        city_code = unitCity;
                    }
                    mAddressEt.setText(workBean.getData().getList().get(0).getUnit_address());
                    mPhoneEt.setText(workBean.getData().getList().get(0).getUnit_phone());
                } else if (workBean.getCode().equals("104")) {
                    // Code "104" shows the message and opens LoginActivity. "105" is ignored, and
                    // any other code shows the server message.
                    ToastInfo(workBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (workBean.getCode().equals("105")) {
                } else {
                    ToastInfo(workBean.getMsg());
                }

                break;
            case "MallWorkInfo/v1/":
                infoBean = (ShopCreditSubmitInfoBean) o;
                if (infoBean.getCode().equals(SUCCESS)) {
                    // Only status 1 counts as saved: it shows the server message, broadcasts
                    // UPDATE_CREDIT_INFO and finishes. Any other status keeps the form open with a
                    // fixed failure toast.
                    if (infoBean.getData().getStatus() == 1) {
                        ToastInfo(infoBean.getData().getMsgX());
                        kingData.sendBroadCast("UPDATE_CREDIT_INFO");
                        animFinsh();
                    } else {
                        ToastInfo("提交失败");
                    }
                } else if (infoBean.getCode().equals("104")) {
                    ToastInfo(infoBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (infoBean.getCode().equals("105")) {

                } else {
                    ToastInfo(infoBean.getMsg());
                }

                break;

        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_work_city_ll:
                // CHOOSE_CITY is set to "3" before CityActivity starts. The picked city comes back
                // only through the CREDIT_WORK_CITY watcher registered in init.
                kingData.putData("CHOOSE_CITY", "3");
                startAnimActivity(CityActivity.class);
                break;
            case R.id.ay_work_submit_tv://提交
                if (!isInputError()) {
                    // The city is sent as the label shown in mCityTv, not city_code, which only
                    // gates validation. Parameter order is industry, job, company, city, address,
                    // phone.
                    Post("MallWorkInfo/v1/",
                            new ShopCreditWorkParam(
                                    KingText(mIndustryEt),
                                    KingText(mJobEt),
                                    KingText(mCompanyEt),
                                    KingText(mCityTv),
                                    KingText(mAddressEt),
                                    KingText(mPhoneEt)

                            ), ShopCreditSubmitInfoBean.class);
                }

                break;

        }
    }

    /**
     * Stops at the first failure with one toast and returns true, checking company, industry, job,
     * city_code and address in that order. The unit phone is not checked and is sent as typed.
     */
    @Override
    public boolean isInputError() {
        if (KingText(mCompanyEt).isEmpty()) {
            ToastInfo("公司名称不能为空");
            return true;
        }
        if (KingText(mIndustryEt).isEmpty()) {
            ToastInfo("从事行业不能为空");
            return true;
        }
        if (KingText(mJobEt).isEmpty()) {
            ToastInfo("工作岗位不能为空");
            return true;
        }
        if (city_code.equals("")) {
            ToastInfo("单位所在地不能为空");
            return true;
        }
        if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("单位地址不能为空");
            return true;
        }


        return super.isInputError();
    }
}
