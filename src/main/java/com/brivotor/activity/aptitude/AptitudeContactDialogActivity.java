/*
 * Dialog-style form that collects a city, name, phone and address, packs them into a ContentBean,
 * stores its JSON under CONTACT_INFO in kingData, broadcasts CONTACT_DATA and closes with a bottom
 * animation. The city is picked through CityDialogActivity with CITY_TYPE "17" and comes back
 * through the CONTACT_D watcher, which refreshes city_id and the city label.
 */
package com.brivotor.activity.aptitude;

import android.widget.EditText;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.GsonUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.ContentBean;

public class AptitudeContactDialogActivity extends BaseActivity {

    private String TAG = "contact";
    private EditText mNameEt, mPhoneEt, mAddressEt;
    private TextView nCityTv, nCommitTv;
    /**
     * Starts as an empty string so that the isEmpty checks in isInputError work before any city
     * has been chosen.
     */
    private String city_id = "";
    private ContentBean contentBean = new ContentBean();

    @Override
    protected int loadLayout() {
        return R.layout.activity_dialog_aptitude_contact;
    }

    @Override
    protected void init() {
        super.init();
        kingData.registerWatcher("CONTACT_D", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                nCityTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_contact_city_tv:
                kingData.putData("CITY_TYPE", "17");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_contact_commit_tv:
                if (!isInputError()){
                    contentBean.setCity(nCityTv.getText().toString());
                    contentBean.setId(city_id);
                    contentBean.setName(mNameEt.getText().toString());
                    contentBean.setPhone(mPhoneEt.getText().toString());
                    contentBean.setAddress(mAddressEt.getText().toString());
                    // result joins the four values with commas in the order id, name, phone,
                    // address; for example, city_id "12", name "N", phone "P" and address "A" give
                    // "12,N,P,A".
                    String result = city_id + "," + mNameEt.getText().toString() + "," + mPhoneEt.getText().toString() + "," + mAddressEt.getText().toString();
                    contentBean.setResult(result);
                    // CONTACT_INFO is written before the broadcast, so the new JSON is already
                    // stored when CONTACT_DATA goes out.
                    kingData.putData("CONTACT_INFO", GsonUtil.Bean2Str(contentBean));
                    kingData.sendBroadCast("CONTACT_DATA");
                    animBottomFinsh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isInputError() {
        // Checks stop at the first failure in the order phone, address, name, then city. The city
        // passes only if both its id and its shown label are non-empty.
        if (!CheckUtil.isPhone(mPhoneEt)) return true;
        if (KingText(mAddressEt).isEmpty()){
            ToastInfo("地址不能为空");
            return true;
        }
        if (KingText(mNameEt).isEmpty()){
            ToastInfo("姓名不能为空");
            return true;
        }
        if (city_id.isEmpty()){
            ToastInfo("城市不能空");
            return true;
        }
        if (KingText(nCityTv).isEmpty()){
            ToastInfo("城市不能空");
            return true;
        }
        if (city_id.equals("")){
            ToastInfo("城市不能空");
            return true;
        }
        return super.isInputError();
    }
}
