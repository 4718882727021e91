/*
 * Shows a menu screen with three entries and gates one of them behind a payment check. Two entries
 * open their screens directly. The market entry first posts a CheckMoney/v3 request, and onSuccess
 * routes on the reply: an unpaid result hands data through kingData to DialogChoosePayActivity, a
 * paid one opens EightMartActivity, and error codes lead to the login screen, a forced logout
 * dialog or a toast. A LoginOut/v1 reply clears the stored login data. check_Type is written on
 * click and read again when the reply arrives.
 */
package com.brivotor.activity.eight;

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

public class EightShotsActivity extends BaseActivity {
    private RelativeLayout nMarketRl,nPartRl,nTestRl;
    private String TAG="eight";
    /**
     * Written by the market click just before the request and read back in onSuccess, where it is
     * handed to the pay screen.
     */
    private String check_Type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_eight_shots;
    }

    @Override
    protected void initTitleBar(RelativeLayout titleLl, TextView titleTv, ImageView leftIv, TextView leftTv, ImageView rightIv, TextView rightTv) {
        // After this setup the right icon stays hidden, while the right text slot is shown with no
        // text.
        super.initTitleBar(titleLl, titleTv, leftIv, leftTv, rightIv, rightTv);
        titleLl.setBackgroundResource(R.mipmap.title_bg);
        rightIv.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("");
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
        initTitle("八大员");
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        // Only the market entry goes through the pay check; the other two entries open their
        // screens without any request.
        switch (v){
            case R.id.ay_eight_market_rl:
                check_Type="7";
                Post("CheckMoney/v3", new IsPayParm(check_Type), FoundPayBean.class);
                break;

            case R.id.ay_eight_part_rl:
                startAnimActivity(EightPartActivity.class);
                break;
            case R.id.ay_eight_test_rl:
                startAnimActivity(EightTestActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object data) {
        super.onSuccess(url, data);
        switch (url){
            case "CheckMoney/v3":
                FoundPayBean bean = (FoundPayBean) data;
                if (bean.getCode().equals(SUCCESS)) {
                    // An isPay of "0" leads to the pay dialog, and any other value opens the
                    // market screen. The four kingData entries are written before the activity
                    // starts so they are in place when the pay screen reads them.
                    if (bean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP", "1");
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "八大员兼职详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(bean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);

                    } else {
                        startAnimActivity(EightMartActivity.class);
                    }

                } else if (bean.getCode().equals("104")) {
                    // The server message is shown before the login screen opens; this screen stays
                    // in the back stack.
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bean.getCode().equals("105")) {
                    // The dialog is not cancelable, so back or an outside tap won't close it, and
                    // both buttons post LoginOut/v1 and dismiss it, so either choice logs the user
                    // out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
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
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
            // On success every stored login value is cleared: token, phone, password, user info
            // (removed and then written empty), user id, and the chat account and token. The
            // screen itself stays open.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) data;
                if (baseBean.getCode().equals(SUCCESS)) {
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
        }
    }
}
