/*
 * Registers a phone number with a password and an SMS code, and requires the agreement button to
 * be checked first. The send button posts an SMS request only when the phone is valid and the
 * button shows its idle text. A successful send starts a 60-second countdown that relabels the
 * button every tick and restores the idle text at the end. The register button checks the
 * agreement, then isInputError, then posts. On success it closes this screen and opens login. The
 * timer is cancelled in onDestroy.
 */
package com.brivotor.activity;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvalia.smile.utils.CheckUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.RegisterBean;
import com.brivotor.net.param.CodeParam;
import com.brivotor.net.param.RegisterParam;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    /**
     * 标识
     */
    private String TAG = "register";
    /**
     * 视图
     */
    private EditText mPwdEt;
    /**
     * Holds the latest register reply.
     */
    private RegisterBean registerBean;
    private EditText mCodeEt;
    private TextView nRegisterTv;
    private TextView nLoginTv;
    private TextView nSendTv;
    /**
     * Created on the first successful SMS send and reused for later sends.
     */
    private CountDownTimer timer;
    /**
     * Seconds shown in the button label. It is decremented on each tick and reset to 60 in
     * onFinish.
     */
    private int time = 60;
    private EditText mPhoneEt;
    RadioButton sign_agree;
    /**
     *  变量
     */
    /**
     * 邀请码
     */
    private EditText mInviteEt;
    /**
     * 协议
     */
    private TextView nAgreeTv;
    /**
     * 显示密码
     */
    private ImageView nCheckIv;
    /**
     * Toggled by the eye icon; true means the password is shown as plain text.
     */
    private boolean pwdShown=false;



    @Override
    protected int loadLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        super.init();
        // The agreement button is looked up here by id.
        sign_agree=findViewById(R.id.sign_agree);
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_register_agree_tv:
                startAnimActivity(RegisterDealActivity.class);
                break;
            case R.id.ay_register_login_tv:
                // This screen is finished before login is started, so going back from login does
                // not return here.
                animFinsh();
                startAnimActivity(LoginActivity.class);
                break;
            case R.id.ay_register_check_iv:
                pwdShown = !pwdShown;
                if (pwdShown) {
                    // After each swap of the transformation method, the cursor is placed at the
                    // end of the text.
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    mPwdEt.setSelection(mPwdEt.getText().toString().length());
                    nCheckIv.setImageResource(R.mipmap.icon_password_open);
                } else{
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdEt.setSelection(mPwdEt.getText().toString().length());
                    nCheckIv.setImageResource(R.mipmap.icon_password_close);
                }
                break;
            case R.id.ay_register_send_tv:

                if (CheckUtil.isPhone(mPhoneEt)) {
                    // The button label serves as the lock. Any text other than the idle text means
                    // a countdown is running, so a second request is refused with a toast.
                    if (KingText(nSendTv).equals("获取动态验证码")) {
                        Post("Sms/v1/", new CodeParam(KingText(mPhoneEt), "1"), BaseBean.class);
                    } else {
                        ToastInfo("亲，验证码正在路上，请稍等");
                    }
                }

                break;
            case R.id.ay_register_register_tv:
                // The agreement check comes before field validation, so an unchecked box blocks
                // registration even when the fields are valid.
                if(!sign_agree.isChecked()){
                    ToastInfo("请同意《皖建通服务协议》");
                    return;
                }
                if (!isInputError()) {
                    // The fourth argument is always an empty string; mInviteEt is not read here.
                    Post("Register/v2/", new RegisterParam(KingText(mPhoneEt), KingText(mPwdEt), KingText(mCodeEt), ""), RegisterBean.class);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "Register/v2/":

                registerBean = (RegisterBean) response;
                if (registerBean.getCode().equals(SUCCESS)) {
                    animFinsh();
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(registerBean.getMsg());
                }

                break;
            case "Sms/v1/":

                BaseBean bean = (BaseBean) response;
                if (bean.getCode().equals(SUCCESS)) {
                    if (timer == null) {
                        // The first tick lowers time from 60 to 59, so the label starts counting
                        // at 59.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                time--;
                                nSendTv.setText("重新发送(" + time + ")");
                            }

                            @Override
                            public void onFinish() {
                                nSendTv.setText("获取动态验证码");
                                time = 60;
                            }
                        }.start();
                    } else {
                        // The existing timer is restarted. onFinish has already reset time to 60,
                        // because sending is only allowed again after the idle text comes back.
                        timer.start();
                    }
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }


    @Override
    public boolean isInputError() {

        // The password must be present and between 6 and 16 characters inclusive. For example, a
        // length of 5 or 17 is rejected. The code must also be present. The phone is checked only
        // on send, not here.
        if (KingText(mPwdEt).isEmpty()) {
            ToastInfo("密码不能为空");
            return true;

        } else if (KingText(mPwdEt).length() < 6 || KingText(mPwdEt).length() > 16) {
            ToastInfo("密码的长度不正确");
            return true;

        } else if (KingText(mCodeEt).isEmpty()) {
            ToastInfo("验证码不能为空");
            return true;
        }
        return super.isInputError();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating nSendTv after the screen is gone. Nulling the field
        // drops the reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
