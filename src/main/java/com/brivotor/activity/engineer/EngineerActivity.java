/*
 * Shows a menu of four rows: three open a screen directly, and the market row first asks the
 * server whether the user has paid. Taps arrive through onClickSet. For the market row it stores
 * check_Type and posts CheckMoney/v3, and the reply comes back in onSuccess under the same request
 * string. Depending on the reply code, onSuccess opens a payment chooser or the market screen,
 * sends the user to login, or shows a dialog that posts LoginOut/v1. A successful logout reply
 * then clears the stored credentials.
 */
package com.brivotor.activity.engineer;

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

public class EngineerActivity extends BaseActivity {
    private String TAG = "engineer";
    private RelativeLayout nFirstRl;
    private RelativeLayout nSecondRl;
    private RelativeLayout nMarketRl;
    private RelativeLayout nPartRl;

    @Override
    protected void initTitleBar(RelativeLayout nRootLl, TextView nBackTv, ImageView nBackIv, TextView nTitleTv, ImageView nMoreIv, TextView nMoreTv) {
        super.initTitleBar(nRootLl, nBackTv, nBackIv, nTitleTv, nMoreIv, nMoreTv);
        nRootLl.setBackgroundResource(R.mipmap.title_bg);
        nMoreIv.setVisibility(View.GONE);
        nMoreTv.setVisibility(View.VISIBLE);
        nMoreTv.setText("");
        nMoreIv.setImageResource(R.mipmap.customer);
        nMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("工程师");
    }

    @Override
    protected void onClickSet(int nLayoutId) {
        super.onClickSet(nLayoutId);
        switch (nLayoutId) {
            case R.id.ay_engineer_first_rl:
                startAnimActivity(EngineerLevelFireActivity.class);
                break;
            case R.id.ay_engineer_second_rl:
                startAnimActivity(EngineerRateActivity.class);
                break;
            case R.id.ay_engineer_market_rl:
                // Kept in a field because onSuccess reads it again after the asynchronous reply,
                // when it fills the data for the payment chooser.
                check_Type = "6";
                // The first argument also serves as the request code that onSuccess switches on,
                // so the two strings must match exactly.
                Post("CheckMoney/v3", new IsPayParm(check_Type), FoundPayBean.class);
                break;
            case R.id.ay_engineer_part_rl:
                startAnimActivity(EngineerTypeActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(String requestCode, Object result) {
        super.onSuccess(requestCode, result);

        switch (requestCode) {
            case "CheckMoney/v3":
                FoundPayBean isPayBean = (FoundPayBean) result;
                if (isPayBean.getCode().equals(SUCCESS)) {
                    // An isPay of "0" leads to the payment chooser; any other value opens
                    // EngineerMarkActivity directly.
                    if (isPayBean.getData().getIsPay().equals("0")) {
                        // These entries are put into kingData before the chooser starts, including
                        // the whole reply serialized to a JSON string through GsonUtil.
                        kingData.putData("BOOK_ADD_VIP", "1");
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "工程师兼职详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(isPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        startAnimActivity(EngineerMarkActivity.class);
                    }
                } else if (isPayBean.getCode().equals("104")) {
                    ToastInfo(isPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (isPayBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(isPayBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog msgDialog = builder.create();
                    // With cancel disabled, the back key cannot close the dialog, so the user must
                    // press one of the two buttons.
                    msgDialog.setCancelable(false);
                    msgDialog.show();
                } else {
                    ToastInfo(isPayBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean logoutBean = (BaseBean) result;
                // On success, clears the token, phone, password, user info and uid in SPrefUtil,
                // and the chat account and token in Preferences; otherwise it shows the server
                // message.
                if (logoutBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written again as an empty string.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(logoutBean.getMsg());
                }

                break;

        }

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer;
    }

    /**
     * Null until the market row is tapped, then "6"; onSuccess copies it into kingData as
     * JIANZHI_TYPE.
     */
    private String check_Type;
}
