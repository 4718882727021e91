/*
 * Collects a franchise application (city, intended area, capital, name, phone, email and note) and
 * posts it to "Jiameng/v1/". The city comes from CityDialogActivity through the shared kingData
 * store: tapping the city row writes CITY_TYPE and opens the picker, and a watcher registered in
 * init copies CITY_ID and CITY_NAME back when they change. Submitting requires stored user info
 * and a pass through isInputError. onSuccess then branches on the reply code, and one branch can
 * send a "LoginOut/v1" request whose successful reply clears the stored login data.
 */
package com.brivotor.activity.person;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AddJoinParam;
import com.brivotor.net.param.UserParam;

/**
 * Describe:我的 - 加入申请 Activity
 */
public class MineAddJoinActivity extends BaseActivity {

    private String TAG = "add";

    private LinearLayout nCityLl;  // 城市 布局
    private TextView nSubmitTv; // 提交 按钮

    private EditText mPhoneEt; // 手机号码
    private EditText mAreaEt; // 意向地区
    private EditText mPriceEt; // 流动资金
    private EditText mNameEt; //  姓名
    private EditText mMailEt; // 邮箱
    private EditText mContentEt; //备注

    private TextView mCityTv; //城市 显示
    /**
     * Set only by the kingData watcher and sent unchanged in AddJoinParam.
     */
    private String city_id;  // 城市id

    @Override
    protected int loadLayout() {
        return R.layout.activity_join_add;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("合作加盟申请");
        // The watcher fires when the city picker updates kingData, so the chosen city reaches this
        // screen without an activity result.
        kingData.registerWatcher("JOIN_AAD", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID","");
                mCityTv.setText(kingData.getData("CITY_NAME",""));
            }
        });
    }

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId) {
            case R.id.ay_add_submit_tv: // 提交 按钮
                // Without stored user info the form is neither validated nor sent; the login
                // screen opens instead.
                if (getUserInfo() == null){
                    startAnimActivity(LoginActivity.class);
                }else {
                    if (!isInputError()) {
                        Post("Jiameng/v1/", new AddJoinParam(city_id ,KingText(mAreaEt),KingText(mPriceEt),KingText(mNameEt),
                                KingText(mPhoneEt),KingText(mMailEt),KingText(mContentEt)),BaseBean.class);
                    }
                }
                break;
            case R.id.ay_add_city_ll: // 城市 选择
                // Written before the picker opens so the shared picker knows which kind of
                // selection is in progress.
                kingData.putData("CITY_TYPE","20");
                startAnimActivity(CityDialogActivity.class);
                break;

        }
    }

    @Override
    public void onSuccess(String param, Object object) {
        super.onSuccess(param, object);
        switch (param) {
            case "Jiameng/v1/": //合作加盟
                BaseBean baseBean =  (BaseBean)object;
                if (baseBean .getCode().equals(SUCCESS)){
                    ToastInfo("提交成功");
                    animFinsh();
                }else if (baseBean.getCode().equals("104")){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (baseBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "LoginOut/v1" :
                BaseBean baseBean2 =  (BaseBean)object;
                if (baseBean2 .getCode().equals(SUCCESS)){
                    // Wipes the token, phone, password, user info and uid from preferences, then
                    // clears the chat account and token.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    // A failed logout only shows the message and leaves the stored data as it was.
                    ToastInfo(baseBean2.getMsg());
                }
                break;
        }
    }



    @Override
    public boolean isInputError() {
        // The phone is checked first and returns without a toast here. Area, capital and name
        // follow in that order, and only the first empty one is reported.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        if (KingText(mAreaEt).isEmpty()) {
            ToastInfo("意向地区不能为空");
            return true;
        } else if (KingText(mPriceEt).isEmpty()) {
            ToastInfo("流动资金不能为空");
            return true;
        } else if (KingText(mNameEt).isEmpty()){
            ToastInfo("姓名不能为空");
            return true;
        }
        // Email and note are not required at this level; any further checks come from the base
        // class.
        return super.isInputError();
    }

}
