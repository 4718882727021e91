/*
 * Drives the login screen. It checks the name and password fields, requires the agreement
 * checkbox, and posts the credentials through the base activity's Post; each reply comes back in
 * onSuccess under the same method string. A plain login that replies 104 or 105 goes on to the
 * forced-login endpoint, which can ask for a token update or resend the plain login once. On
 * success it stores the account, user data, tokens and phone number, sends three broadcasts and
 * closes. When started with the KICK_OUT extra set, it first shows a dialog naming the kind of
 * client that displaced this one.
 */
package com.brivotor.activity;

import android.Manifest;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvalia.smile.utils.SPrefUtil;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.DemoCache;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.LoginBean;
import com.brivotor.net.bean.UpdateTokenBean;
import com.brivotor.net.param.LoginParam;
import com.brivotor.net.param.UpdateTokenParam;
import com.brivotor.shop.activity.ShopWebActivity;

public class LoginActivity extends BaseActivity {
    private String TAG = "login";
    private TextView nXieyiTv, nForgetTv, nLoginTv, nRegisterTv;
    private EditText mNameEt, mPwdEt;
    private boolean pwdShown;
    private ImageView nLookIv;
    /**
     * Boolean intent extra. When true, onParseIntent shows the kicked-out notice during init.
     */
    private static final String KICK_OUT = "KICK_OUT";
    private LoginBean loginBean;
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * Set when the forced login resends the plain login after a 105 reply, so a second 105 from
     * the forced login ends in a toast instead of another round. Every login tap resets it.
     */
    private boolean mandRetry;

    @Override
    protected void init() {
        super.init();
        cb_xieyi = findViewById(R.id.cb_xieyi);
        ay_login_register_tv = findViewById(R.id.ay_login_register_tv);
        long register = System.currentTimeMillis();
        onParseIntent();
    }

    /**
     * 基本权限管理
     */

    private final int BASIC_PERMISSION_REQUEST_CODE = 110;

    /**
     * Storage read and write permissions, requested together by requestBasicPermission under code
     * 110. Both annotated callbacks below match that code.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private CheckBox cb_xieyi;
    private TextView ay_login_register_tv;

    private void requestBasicPermission() {
        MPermission.with(LoginActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to MPermission. It calls the method annotated for the granted,
        // denied or never-ask-again outcome of the same request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
    }

    private void onParseIntent() {
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            // Asks the IM SDK which kind of client caused the kick-out. The name chosen below is
            // formatted into the kickout_content string.
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // kicked client type codes: 16 web, 4 / 64 desktop, 32 server, anything else mobile
            switch (type) {
                case 16:
                    client = "网页端";
                    break;
                case 4:
                case 64:
                    client = "电脑端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            EasyAlertDialogHelper.showOneButtonDiolag(LoginActivity.this,
                    getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client),
                    getString(R.string.ok),
                    true, null);
        }
    }

    @Override
    protected void onClickSet(int click) {
        super.onClickSet(click);
        switch (click) {
            case R.id.ay_login_look_iv:
                // Flips the visibility flag, then sets the transformation method and eye icon to
                // match. A second press returns to the hidden state.
                pwdShown = !pwdShown;
                if (pwdShown) {
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Places the caret back at the end of the current text after the
                    // transformation method is swapped. The hidden branch does the same.
                    mPwdEt.setSelection(mPwdEt.getText().toString().length());
                    nLookIv.setImageResource(R.mipmap.icon_password_open);
                } else {
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPwdEt.setSelection(mPwdEt.getText().toString().length());
                    nLookIv.setImageResource(R.mipmap.icon_password_close);
                }
                break;
            case R.id.ay_login_forget_tv:
                startAnimActivity(ForgetPwdActivity.class);
                break;
            case R.id.ay_login_login_tv:
                // The agreement checkbox gates login. While it is unticked, nothing is posted and
                // mandRetry keeps its value.
                if (!cb_xieyi.isChecked()){
                    ToastInfo("请阅读并同意用户隐私协议!");
                    return;
                }
                // Each fresh tap clears the retry flag, so the forced-login fallback may resend
                // the plain login once again.
                mandRetry = false;
                // isInputError toasts and returns true for an empty name or password, so the
                // request goes out only with both filled in.
                if (!isInputError())
                    Post("Login/v2/", new LoginParam(KingText(mNameEt), KingText(mPwdEt), "1"), LoginBean.class);
                break;
            case R.id.ay_login_register_tv:
                animFinsh();
                startAnimActivity(RegisterActivity.class);
                break;
            case R.id.ay_login_xieyi_tv:
                startAnimActivity(ShopWebActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object beanData) {
        super.onSuccess(method, beanData);
        // The method string equals the path passed to Post, which is how each reply reaches its
        // own branch.
        switch (method) {
            case "Login/v2/":
                loginBean = (LoginBean) beanData;
                // On success it stores the IM account id, user data, login token and uid, keeps
                // the typed phone and blanks the saved password. It then sends the USER,
                // USER_SETTING and MES broadcasts before closing.
                if (loginBean.getCode().equals(SUCCESS)) {
                    DemoCache.setAccount(loginBean.getData().getAccid());
                    saveUserInfo(loginBean.getData());
                    saveToken(loginBean.getData().getLogin_token());
                    saveUid(loginBean.getData().getId());
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE , KingText(mNameEt));
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS , "");
                    kingData.sendBroadCast("USER");
                    kingData.sendBroadCast("USER_SETTING");
                    kingData.sendBroadCast("MES");
                    animFinsh();
                } else if (loginBean.getCode().equals("104")) {
                    Post("MandLogin/v1", new LoginParam(KingText(mNameEt), KingText(mPwdEt), "1"), LoginBean.class );
                } else if (loginBean.getCode().equals("105")) {
                    Post("MandLogin/v1", new LoginParam(KingText(mNameEt), KingText(mPwdEt), "1"), LoginBean.class );
                }else {
                    ToastInfo(loginBean.getMsg());
                }
                break;
            case "MandLogin/v1":
                loginBean = (LoginBean) beanData;
                if (loginBean.getCode().equals(SUCCESS)) {
                    // A successful forced login with an empty token first posts Member/updateToken
                    // for this member id. That reply posts MandLogin/v1 again, and nothing is
                    // stored until a reply carries a token.
                    if (loginBean.getData().getToken().equals("")){
                        Post("Member/updateToken", new UpdateTokenParam(loginBean.getData().getId()), UpdateTokenBean.class );
                        return;
                    }
                    DemoCache.setAccount(loginBean.getData().getAccid());
                    saveUserInfo(loginBean.getData());
                    saveToken(loginBean.getData().getLogin_token());
                    saveUid(loginBean.getData().getId());
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE , KingText(mNameEt));
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS , "");
                    kingData.sendBroadCast("USER");
                    kingData.sendBroadCast("USER_SETTING");
                    kingData.sendBroadCast("MES");
                    animFinsh();
                } else if (loginBean.getCode().equals("104")) {
                    ToastInfo(loginBean.getMsg());
                } else if (loginBean.getCode().equals("105") && !mandRetry) {
                    mandRetry = true;
                    Post("Login/v2/", new LoginParam(KingText(mNameEt), KingText(mPwdEt), "1"), LoginBean.class );
                } else {
                    ToastInfo(loginBean.getMsg());
                }

                break;
            case "LoginOut/v1":
                // On a successful logout reply, the stored token, phone, password, user info, uid
                // and the IM account and token are all blanked. Otherwise the server message is
                // shown.
                BaseBean loginOutBean = (BaseBean) beanData;
                if (loginOutBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written back as an empty string, so later
                    // reads find an empty value rather than no entry.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(loginOutBean.getMsg());
                }
                break;
            case "Member/updateToken":
                // After the token update, the forced login is retried with whatever is still in
                // the name and password fields.
                Post("MandLogin/v1", new LoginParam(KingText(mNameEt), KingText(mPwdEt), "1"), LoginBean.class );
                break;
        }
    }


    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    @Override
    public boolean isInputError() {
        // The name is checked before the password, so with both empty only the name message
        // appears. Only when both are filled does the base check decide.
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("用户名不能为空");
            return true;
        } else if (KingText(mPwdEt).isEmpty()) {
            ToastInfo("密码不能为空");
            return true;
        }
        return super.isInputError();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_login;
    }
}
