/*
 * Password-reset screen. The send button asks Sms/v1/ for a code, and a successful reply starts a
 * 60-second countdown shown on the button's own label. The submit button validates the form and
 * posts phone, new password and code to UserReset/v1/. The send label doubles as the countdown
 * state: a code is requested only while it reads 获取动态验证码, which the countdown restores when it
 * finishes. A successful reset closes this screen and opens the login screen.
 */
package com.brivotor.activity;

import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.smile.utils.CheckUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ForgetBean;
import com.brivotor.net.param.CodeParam;
import com.brivotor.net.param.RegisterParam;

/**
 *description: 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    private String TAG="forget";
    private EditText mPhoneEt;
    private TextView nSendTv;
    private EditText mCodeEt;
    private EditText mPwdEt;
    private EditText  mInviteEt;
    private TextView nRegisterTv;
    private ImageView nCheckIv;
    private TextView nAgreeTv;
    private TextView nLoginTv;

    private CountDownTimer timer;
    /**
     * Seconds shown on the send button; one is taken off per tick, and the value is set back to 60
     * when the countdown ends.
     */
    private int time=60;
    /**
     * True while the password is shown in plain text; it starts false and flips on each tap of the
     * eye icon.
     */
    private boolean pwdShown=false;

    @Override
    protected void init() {
        super.init();
        initTitle("忘记密码");
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ay_forget_check_iv:
                pwdShown=!pwdShown;
                if (pwdShown){
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance() );
                    // Puts the cursor back at the end of the text after the transformation change;
                    // a 9-character password leaves it at 9.
                    mPwdEt.setSelection( mPwdEt.getText().toString().length() );
                    nCheckIv.setImageResource(R.mipmap.icon_password_open);
                }else {
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance() );
                    mPwdEt.setSelection( mPwdEt.getText().toString().length() );
                    nCheckIv.setImageResource(R.mipmap.icon_password_close);
                }
                break;
            case R.id.ay_forget_send_tv:
                if (CheckUtil.isPhone(mPhoneEt)){
                    // Any other label means a countdown is still running, so the tap only shows a
                    // wait message.
                    if (KingText(nSendTv).equals("获取动态验证码")){
                        Post("Sms/v1/", new CodeParam(KingText(mPhoneEt),"2"), BaseBean.class);
                    }else {
                        ToastInfo("亲，验证码正在路上，请稍等");
                    }
                }
                break;
            case R.id.ay_forget_register_tv:
                if (isInputError()){
                    break;
                }
                // Only mPwdEt is sent as the new password; mInviteEt, the repeat field, is used
                // just for the match check in isInputError.
                Post("UserReset/v1/", new RegisterParam(KingText(mPhoneEt),
                        KingText(mPwdEt),
                        KingText(mCodeEt),""), ForgetBean.class);
                break;
            default:
                break;
        }
    }

    /**
     * Makes the field focusable, gives it focus and sets the window to keep the soft keyboard
     * visible.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    @Override
    public void onSuccess(String url, Object table) {
        super.onSuccess(url, table);
        switch (url){
            //发送验证码
            case "Sms/v1/":
                BaseBean baseBean=(BaseBean)table;
                if (baseBean.getCode().equals(SUCCESS)){
                    // The timer is built on the first successful send and restarted on later ones;
                    // a restart runs a full 60 seconds again.
                    if (timer==null){
                        timer =new CountDownTimer(60*1000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // time is decremented before it is shown, so the first tick reads
                                // 重新发送(59).
                                time--;
                                nSendTv.setText("重新发送("+time+")");
                            }
                            @Override
                            public void onFinish() {
                                nSendTv.setText("获取动态验证码");
                                time=60;
                            }
                        }.start();
                    }else {
                        timer.start();
                    }
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            //重置密码
            case "UserReset/v1/":
                ForgetBean forgetBean=(ForgetBean)table;
                if (forgetBean.getCode().equals(SUCCESS)){
                    ToastInfo("修改成功");
                    // After a successful reset this screen closes and the login screen opens.
                    animFinsh();
                    startAnimActivity(LoginActivity.class);
                }else {
                    ToastInfo(forgetBean.getMsg());
                }
                break;

                default:
        }

    }

    @Override
    public boolean isInputError() {
       // Checks stop at the first failure: password present, 6 to 16 characters inclusive (5 is
       // rejected, 16 accepted), code present, repeat present, repeat equal to the password.
       if(KingText(mPwdEt).isEmpty()){
           ToastInfo("密码不能为空");
           return true;
       }else if(KingText(mPwdEt).length()<6||KingText(mPwdEt).length()>16){
           ToastInfo("密码的长度不正确");
           return true;
       }
       else if(KingText(mCodeEt).isEmpty()){
           ToastInfo("验证码不能为空");
           return true;
       }
       else if(KingText(mInviteEt).isEmpty()){
           ToastInfo("再次输入密码不能为空");
           return true;
       }
       else if(!KingText(mInviteEt).equals(KingText(mPwdEt))){
           ToastInfo("两次输入的密码不一致");
           return true;
       }
        return super.isInputError();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to nSendTv once the screen is gone; timer is still
        // null if no code was ever sent.
        if (timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_forget_pwd;
    }
}
