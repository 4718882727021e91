/*
 * Shows the constructor menu screen: three rows open other activities directly, while the market
 * row first posts a CheckMoney/v3 request and waits for its reply. onSuccess branches on the
 * request url and the returned code to do one of four things: open the payment chooser, open the
 * market, send the user to login, or force a logout through LoginOut/v1. The LoginOut/v1 reply
 * clears the stored session values. check_Type carries the chosen type from the click handler into
 * the payment data.
 */
package com.brivotor.activity.constructor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.IsPayParm;
import com.brivotor.net.param.UserParam;

public class ConstructorActivity extends BaseActivity {
    private String TAG = "constructor";
    private RelativeLayout nFirstRl, nSecondRl, nMarketRl, nPartRl;
    /**
     * Type sent with CheckMoney/v3 and later stored under JIANZHI_TYPE; only the market row sets
     * it (to "5"), so it stays null until that row is tapped.
     */
    private String check_Type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor;
    }

    @Override
    protected void initTitleBar(RelativeLayout nRelay, TextView nTvTitle, ImageView nIvLLeft, TextView nTvLeft, ImageView nIvRight, TextView nTvRight) {
        super.initTitleBar(nRelay, nTvTitle, nIvLLeft, nTvLeft, nIvRight, nTvRight);
        nRelay.setBackgroundResource(R.mipmap.title_bg);
        nIvRight.setVisibility(View.GONE);
        nTvRight.setVisibility(View.VISIBLE);
        nTvRight.setText("");
        nIvRight.setImageResource(R.mipmap.customer);

        nIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    protected void init() {
        super.init();
        initTitle("建造师");
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        switch (v) {
            case R.id.ay_constructor_first_rl:
                //一级建招聘
                startAnimActivity(ConstructorLevelFirstActivity.class);
                break;
            case R.id.ay_constructor_second_rl:
                //二级建造师
                startAnimActivity(ConstructorLevelSecondActivity.class);
                break;
            case R.id.ay_constructor_market_rl:
                // Set before Post so that onSuccess can copy the same value into JIANZHI_TYPE for
                // the payment screen.
                check_Type = "5";
                Post("CheckMoney/v3", new IsPayParm(check_Type), FoundPayBean.class);
                break;
            case R.id.ay_constructor_part_rl:
                //我要兼职
                startAnimActivity(ConstructorTypeActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        switch (url) {
            case "LoginOut/v1":
                BaseBean model = (BaseBean) obj;
                // On SUCCESS, the token, phone, password, user info and U_UID are blanked and the
                // chat account and token are cleared; on failure only the server message is shown
                // and the session is kept.
                if (model.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE  , "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    //云信存过的的东西都要置空
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(model.getMsg());
                }
                break;
            case "CheckMoney/v3":
                FoundPayBean infoModel = (FoundPayBean) obj;
                if (infoModel.getCode().equals(SUCCESS)) {
                    // An isPay of "0" opens the payment chooser, and any other value goes straight
                    // to the market; for example, "1" skips payment.
                    if (infoModel.getData().getIsPay().equals("0")) {
                        // All four entries are written before the payment activity starts: the VIP
                        // flag, the type from check_Type, the dialog title and the whole response
                        // serialized by GsonUtil.
                        kingData.putData("BOOK_ADD_VIP", "1");
                        //设置type类型
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "建造师兼职详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(infoModel));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        //市场
                        startAnimActivity(ConstructorMarketActivity.class);
                    }
                } else if (infoModel.getCode().equals("104")) {
                    // The message is shown and LoginActivity is opened, while stored session
                    // values are left as they are.
                    ToastInfo(infoModel.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (infoModel.getCode().equals("105")) {
                    // Both buttons of this dialog post LoginOut/v1, and its reply is handled by
                    // the first case of this switch.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(infoModel.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    // Back press or an outside tap cannot close the dialog, so the user must press
                    // a button, and either one logs out.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Any other code only shows the server message.
                    ToastInfo(infoModel.getMsg());
                }
                break;
        }
    }
}
