/*
 * Screen with two rows. The first row opens AptitudeEnterActivity directly, and the second first
 * posts CheckMoney/v3 with check type "11". On a successful reply with isPay "0", payment data is
 * staged in kingData and DialogChoosePayActivity opens from the bottom; any other isPay value
 * opens AptitudePlatformActivity. Codes 104 and 105 redirect to login or force a logout dialog,
 * and a successful LoginOut/v1 clears the stored credentials.
 */
package com.brivotor.activity.aptitude;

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

public class AptitudeActivity extends BaseActivity {

    private String TAG = "aptitude";
    private RelativeLayout nFirstRl, nSecondRl;
    /**
     * Set on the click that sends CheckMoney/v3 and read again when its reply arrives, where it is
     * stored as JIANZHI_TYPE.
     */
    private String check_Type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_aptitude;
    }

    @Override
    protected void initTitleBar(RelativeLayout barLayout, TextView backTv, ImageView leftIv, TextView mTitleTV, ImageView rightIv, TextView ruleTv) {
        super.initTitleBar(barLayout, backTv, leftIv, mTitleTV, rightIv, ruleTv);
        // The title bar gets a background image; the right icon is hidden and ruleTv is shown with
        // empty text.
        barLayout.setBackgroundResource(R.mipmap.title_bg);
        rightIv.setVisibility(View.GONE);
        ruleTv.setVisibility(View.VISIBLE);
        ruleTv.setText("");
        rightIv.setImageResource(R.mipmap.customer);
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质圈");
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_aptitude_first_rl:
                startAnimActivity(AptitudeEnterActivity.class);
                break;
            case R.id.ay_aptitude_second_rl:
                check_Type = "11";
                Post("CheckMoney/v3", new IsPayParm(check_Type), FoundPayBean.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) result;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    // isPay "0" stores four kingData entries, including the whole reply serialized
                    // with GsonUtil, before the payment chooser opens, so they are already in
                    // place when it starts. For example, isPay "1" skips payment and opens the
                    // platform screen.
                    if (foundPayBean.getData().getIsPay().equals("0")){
                        kingData.putData("BOOK_ADD_VIP", "1");
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "资质圈详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        startAnimActivity(AptitudePlatformActivity.class);
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    ToastInfo(foundPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (foundPayBean.getCode().equals("105")) {
                    // Both buttons post LoginOut/v1 and the dialog cannot be cancelled, so the
                    // user leaves it only through a logout request.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(foundPayBean.getMsg());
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
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) result;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    // Sets the token, phone, password, user info, uid and the chat preferences'
                    // account and token to empty strings; a failed logout only shows the message
                    // and keeps them.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean1.getMsg());
                }
                break;
            default:
                break;
        }
    }
}
