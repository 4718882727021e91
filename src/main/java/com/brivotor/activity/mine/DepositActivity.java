/*
 * Collects a withdrawal request (bank from a fixed picker, card number, holder name and amount)
 * and posts it to "MemberTixian/v1/". Replies are handled by code: SUCCESS shows a confirmation
 * dialog, "104" sends the user to login, "105" shows a dialog whose either button posts
 * "LoginOut/v1", and any other code shows the server message. A successful logout reply clears the
 * saved token, phone, password, user info, uid and chat account and token.
 */
package com.brivotor.activity.mine;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.DepositBean;
import com.brivotor.net.param.DepositParam;
import com.brivotor.net.param.UserParam;

/**
 * 提现
 */

public class DepositActivity extends BaseActivity {
    private String TAG = "deposit";
    private TextView mBiTv;
    private TextView mHangTv;
    private LinearLayout nHangLl;
    private EditText mCardEt, mNameEt, mCountEt;
    private TextView nCommitTv;
    private TextPickerView pickerView;
    /**
     * Fixed choices for the bank picker; the picked text is written to mHangTv and sent as the
     * bank in the request.
     */
    private String[] hang = {"建设银行", "徽商银行", "民生银行", "工商银行", "农业银行"};

    @Override
    protected int loadLayout() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("提现");
        // The balance shown comes from the stored "DEPOSIT_BI" value, or is blank when none is
        // stored.
        mBiTv.setText(kingData.getData("DEPOSIT_BI", ""));
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_deposit_hang_ll:
                hangMoth();
                break;
            case R.id.ay_deposit_commit_tv:
                // Validation runs before posting, so an empty amount, card or name stops the
                // request with a toast.
                if (isInputError()) {
                    return;
                }
                // Arguments are bank, card number, holder name and amount, in that order, taken
                // from the fields' current text.
                Post("MemberTixian/v1/", new DepositParam(KingText(mHangTv), KingText(mCardEt), KingText(mNameEt), KingText(mCountEt)), DepositBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(String event, Object o) {
        super.onSuccess(event, o);
        switch (event) {
            case "MemberTixian/v1/":
                DepositBean depositBean = (DepositBean) o;
                if (depositBean.getCode().equals(SUCCESS)) {
                    //提现成功
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提现提示");
                    builder.setMessage("提现成功,等待平台审核！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    final CustomDialog dialog = builder.create();
                    // Not cancelable, so the dialog closes only through its buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (depositBean.getCode().equals("104")) {
                    ToastInfo(depositBean.getMsg());
                    //跳转登录
                    startAnimActivity(LoginActivity.class);
                } else if (depositBean.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(depositBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Either button posts the same logout request; local session data is
                            // cleared only when its reply reaches the "LoginOut/v1" case with
                            // SUCCESS.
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
                    final CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(depositBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) o;
                // On a failed logout the stored credentials stay in place and only the message is
                // shown.
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then stored again as an empty string, so the key
                    // ends up holding "".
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

    /**
     * 银行弹框
     */
    private void hangMoth() {
        pickerView = new TextPickerView(mContext, hang);
        //不循环
        pickerView.setCyclic(false);

        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String result) {
                mHangTv.setText(result);
            }
        });
        pickerView.show();

    }

    @Override
    public boolean isInputError() {
        // Checks stop at the first empty field, in the order amount, card, name, and each shows
        // its own toast; when all three are filled the base class decides.
        if (KingText(mCountEt).isEmpty()) {
            ToastInfo("金币不能为空");
            return true;
        }
        if (KingText(mCardEt).isEmpty()) {
            ToastInfo("银行卡号不能为空");
            return true;
        }
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("银行卡持卡人姓名不能为空");
            return true;
        }
        return super.isInputError();
    }
}
