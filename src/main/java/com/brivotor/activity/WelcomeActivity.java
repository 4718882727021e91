/*
 * Runs the launch screen: on start it reads the app's version, posts a request for the pay
 * setting, and shows a notice if the launching intent says the account was signed in elsewhere.
 * The pay reply stores whether a feature is shown, both in a static Application flag and in
 * preferences. It then either moves straight to MainActivity or, on first launch, shows a privacy
 * dialog. Agreeing saves the first-launch flag and moves on, while declining closes the activity.
 * Most moves to MainActivity go through goToMainActivity, which also finishes this screen.
 */
package com.brivotor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brivotor.base.Application;
import com.brivotor.base.BaseActivity;
import com.brivotor.dialog.CustomAggrementDialog;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.PayBean;
import com.brivotor.utils.ads.WeakHandler;

public class WelcomeActivity extends BaseActivity implements WeakHandler.IHandler {
    private String TAG = "welcome";
    private LinearLayout mWelLl;
    /**
     * This code is passed to MPermission and also named in the annotations on the callbacks below,
     * so all three stay matched through the one constant.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    private final String[] BASIC_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private static final int MSG_GO_MAIN = 1;
    /**
     * Messages posted here come back through the IHandler interface to handleMsg.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private Animation animation;

    private static final String KICK_OUT = "KICK_OUT";
    private boolean mExitAfterLp = false;
    private boolean mHasLoaded = false;
    private boolean mForceGoMain;
    private boolean flag;

    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Delay in milliseconds that into() waits after the fade animation ends.
     */
    private static int TIME = 1000;

    @Override
    protected void init() {
        super.init();
        NoSlide();
        mSplashContainer = findViewById(R.id.ay_welcome_wel_ll);
        //获取版本号以及版本名称
        PackageManager pm = mActivity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
            vCode = info.versionName;
            vCodeNumber = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The reply comes back in onSuccess under the same api key "Again/getPay", and that branch
        // decides which screen follows.
        Post("Again/getPay",null,PayBean.class);
        onParseIntent();
    }

    @Override
    public void onSuccess(String api, Object result) {
        super.onSuccess(api, result);
        switch (api) {
            case "ad/v2":
                //广告
                AdvertisingModel model = (AdvertisingModel) result;
                // An empty ad list goes to MainActivity at once; a non-empty list only looks at
                // entries whose ad type id is 1.
                if (model.getData().size() == 0) {
                    goToMainActivity();
                } else {
                    for (AdvertisingModel.DataBean dataBean :
                            model.getData()) {
                        if (dataBean.getAdTypeId() == 1) {
                            if (dataBean.getAdMode().equals("101")) {

                            } else if (dataBean.getAdMode().equals("102")) {
                            } else if (dataBean.getAdMode().equals("103")) {

                            }
                        }
                    }
                }
                break;
            case "Again/getPay":{
                PayBean payBean = (PayBean) result;
                // When the code is not SUCCESS neither branch runs, so nothing navigates and the
                // screen stays up.
                if (payBean.getCode().equals(SUCCESS)){
                    // A pay_show of 0 sets the flag true and any other value sets it false; it is
                    // written both to the static field for this process and to preferences for
                    // later launches.
                    if( payBean.getData().getPay_show()==0){
                        Application.isShowWork=true;
                        SPrefUtil.Function.putData(SPrefUtil.Key.IS_SHOW,true);
                    }else {
                        SPrefUtil.Function.putData(SPrefUtil.Key.IS_SHOW,false);
                        Application.isShowWork=false;
                    }
                    // FIRST defaults to false, so a first launch, or one after preferences are
                    // cleared, shows the dialog; only agreeing in a dialog sets it true.
                    if (SPrefUtil.Function.getData(SPrefUtil.Key.FIRST,false)){
                        goToMainActivity();
                    }else {
                        startDialog();
                    }
                }
            }
            break;
        }
    }



    /**
     * Finishing after the start means back from MainActivity leaves the app instead of returning
     * to this screen.
     */
    private void goToMainActivity() {
        startAnimActivity(MainActivity.class);
        finish();
    }


    /**
     * 请求基本权限
     */
    private void requestBasicPermission() {
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MPermission calls the annotated method whose code matches requestCode; without this
        // forwarding neither callback below would run.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
    }

    /**
     * Denial and "never ask again" both arrive at this same method.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
    }

    private void onParseIntent() {
        Intent intent = getIntent();
        // The notice appears only when the intent carries KICK_OUT set to true; a missing extra
        // counts as false.
        if (intent.getBooleanExtra(KICK_OUT, false)) {
            String clientType = "";
            int cType = NIMClient.getService(AuthService.class).getKickedClientType();
            // The kicked client type picks a label: 4 or 64 give the desktop label, 16 the web
            // label, 32 the server label, and any other value the mobile label, which is then
            // formatted into the kickout_content string.
            switch (cType) {
                case 4:
                case 64:
                    clientType = "电脑端";
                    break;
                case 16:
                    clientType = "网页端";
                    break;
                case 32:
                    clientType = "服务端";
                    break;
                default:
                    clientType = "移动端";
                    break;
            }
            EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify), String.format(getString(R.string.kickout_content), clientType), getString(R.string.ok), true, null);
        }
    }

    private ViewGroup container;
    private boolean canJumpImmediately = false;

    private void into() {
        //透明动画
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // Fades mWelLl with the alpha animation resource; the listener below reacts when it ends.
        mWelLl.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {

                    }

                };
                // The runnable runs TIME (1000) ms after the fade ends, on a Handler bound to the
                // looper of the thread that ran onAnimationEnd.
                handler.postDelayed(r, TIME);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                // It navigates only while mHasLoaded is false, so a message arriving after loading
                // has been marked does nothing.
                if (!mHasLoaded) {
                    Log.e(TAG, "handleMsg: ");
                    goToMainActivity();
                }
                break;
        }
    }


    public boolean canJump = false;
    private boolean needStartDemoList = true;

    /**
     * 第二次调用时跳转到主界面
     */
    private void next() {
        // Two-call gate: the first call only sets canJump to true; the second starts MainActivity
        // when needStartDemoList is true and finishes in either case.
        if (canJump) {
            if (needStartDemoList) {
                this.startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    String vCode = "";
    private int vCodeNumber;


    private TextView skipView;
    private ImageView splashHolder;
    private static final String SKIP_TEXT = "点击跳过 %d";

    @Override
    protected int loadLayout() {
        return R.layout.activity_welcome;
    }

    LinearLayout mSplashContainer;


    private TextView mSplashHolder;

    private static final int AD_TIME_OUT = 5000;

    private int minSplashTimeWhenNoAD = 2000;
    // 记录拉取广告的时间
    private long fetchSplashADTime = 0;

    void initShowDialog() {
        CustomAggrementDialog.OnCloseListener listener = new CustomAggrementDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirming dismisses, navigates and saves FIRST as true so later launches skip
                // the dialog; declining finishes without saving, so the dialog comes back on the
                // next launch.
                if (confirm) {
                    dialog.dismiss();
                    goToMainActivity();
                    SPrefUtil.Function.putData(SPrefUtil.Key.FIRST,true);
                } else {
                    finish();
                }
            }
        };
        CustomAggrementDialog dialog = new CustomAggrementDialog(this, R.style.AggrementDialog, "", listener).setTitle("用户隐私协议");
        dialog.show();

    }
    private void startDialog() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is set because an AlertDialog installs its
        // own layout when first shown, which would overwrite content set earlier.
        builder.show();
        // With cancelable off, back presses and outside touches cannot dismiss it, so the user has
        // to pick one of the two buttons.
        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = builder.getWindow();
        if (null != window) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_agree.setText("同意");
            tv_cancel.setText("不同意");
            SpannableStringBuilder builder1 = new SpannableStringBuilder();
            builder1.append("    欢迎您访问皖建通软件。温馨提醒您：某某信息技术开发服务中心在向用户提供服务的同时，也非常重视用户的信息安全与隐私保护。\n" +
                    "    当你访问本软件前，请仔细阅读《隐私协议》，了解我们对您的信息的处理规则及申请权限目的。 如您同意《隐私协议》，请点击同意，开始使用我们的产品和服务。\n");
            // The first link covers characters 82 to 87 of the appended text; any edit to the text
            // before that point moves which characters are clickable.
            builder1.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    WelcomeActivity.this.startAnimActivity(AggrementActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gaoqing));
                    ds.setUnderlineText(false);
                }
            }, 82, 87, 0);
            // The second link covers characters 116 to 121 and moves in the same way if earlier
            // text changes; both links open AggrementActivity.
            builder1.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    WelcomeActivity.this.startAnimActivity(AggrementActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gaoqing));
                    ds.setUnderlineText(false);
                }
            }, 116, 121, 0);
            // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan
            // onClick handlers.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(builder1, TextView.BufferType.SPANNABLE);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and the activity without saving FIRST, so the
                    // prompt repeats on the next launch.
                    builder.cancel();
                    finish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goToMainActivity finishes this activity, and FIRST is then saved as true so
                    // later launches go straight to MainActivity from the pay reply.
                    builder.cancel();
                    goToMainActivity();
                    SPrefUtil.Function.putData(SPrefUtil.Key.FIRST,true);
                }
            });
        }

    }
}
