/*
 * Shows the special-worker menu, whose three rows are dispatched by view id in onClickSet. Exam
 * and part open their screens directly. The market row first posts a pay check, and onSuccess
 * routes on the reply. If the user has not paid, pay details go into kingData and a pay dialog
 * opens; otherwise the market screen opens. Reply code 104 sends the user to login. Code 105 shows
 * a dialog whose two buttons both post a logout, and a successful logout clears stored credentials
 * and the chat account.
 */
package com.brivotor.activity.special;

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

public class SpecialActivity extends BaseActivity {

    private RelativeLayout nExamRl, nMarketRl, nPartRl;

    private String TAG = "special";
    /**
     * Kept in a field so the type posted in the pay check can be passed on to the pay dialog when
     * the reply arrives.
     */
    private String check_Type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initTitleBar(RelativeLayout ay_header_rl, TextView ay_header_finish_tv, ImageView ay_header_finish_iv, TextView ay_header_center_tv, ImageView ay_header_right_iv, TextView ay_header_right_tv) {
        super.initTitleBar(ay_header_rl, ay_header_finish_tv, ay_header_finish_iv, ay_header_center_tv, ay_header_right_iv, ay_header_right_tv);
        ay_header_rl.setBackgroundResource(R.mipmap.title_bg);
        ay_header_right_iv.setVisibility(View.GONE);
        ay_header_right_tv.setVisibility(View.VISIBLE);
        ay_header_right_tv.setText("");
        ay_header_right_iv.setImageResource(R.mipmap.customer);
        ay_header_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("特种工");
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_special_exam_rl:
                startAnimActivity(SpecialExamActivity.class);
                break;
            case R.id.ay_special_market_rl:

                check_Type = "8";
                // The reply comes back later in onSuccess under this same tag string. The market
                // screen is opened only from there, never directly from the click.
                Post("CheckMoney/v3", new IsPayParm(check_Type), FoundPayBean.class);

                break;

            case R.id.ay_special_part_rl:

                startAnimActivity(SpecialPartActivity.class);

                break;
        }
    }

    @Override
    public void onSuccess(String TAG, Object result) {
        super.onSuccess(TAG, result);
        // Cases match the tag passed to Post, so renaming an endpoint means changing both places.
        switch (TAG) {
            case "LoginOut/v1":
                BaseBean baseBean0 = (BaseBean) result;
                if (baseBean0.getCode().equals(SUCCESS)) {
                    // Blanks the saved token, phone and password so no stored login stays usable
                    // after a successful logout.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // The entry is removed and then written back as an empty string, leaving the
                    // key present but empty.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    //同时需要将云信的信息清空
                    Preferences.saveUserAccount("");
                    // The chat account and token are blanked together with the app login.
                    Preferences.saveUserToken("");

                } else {
                    ToastInfo(baseBean0.getMsg());
                }
                break;
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) result;
                if (foundPayBean.getCode().equals(SUCCESS)) {

                    // An isPay of "0" starts the payment flow. Any other value, for example "1",
                    // falls through to opening the market screen.
                    if (foundPayBean.getData().getIsPay().equals("0")) {

                        // The VIP flag, check type, dialog title and the whole reply as JSON are
                        // handed through kingData before the bottom pay dialog opens.
                        kingData.putData("BOOK_ADD_VIP", "1");
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "特种工兼职详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);

                    } else {
                        startAnimActivity(SpecialMarketActivity.class);
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    // Code 104 shows the server message and then opens the login screen.
                    ToastInfo(foundPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (foundPayBean.getCode().equals("105")) {

                    // Code 105 asks the user to confirm with a dialog whose confirm and cancel
                    // buttons both post LoginOut/v1 before dismissing. That reply is handled in
                    // the first case above.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(foundPayBean.getMsg());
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
                    CustomDialog v = builder.create();
                    // Not cancelable, so the back key cannot skip the logout. The user must press
                    // one of the two buttons.
                    v.setCancelable(false);
                    v.show();
                } else {
                    // Any other failure code only shows the server message.
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
        }
    }

}
