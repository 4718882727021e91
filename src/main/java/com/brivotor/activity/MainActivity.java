/*
 * Hosts the bottom-tab shell. addTab builds the fragments and tab entries, choosing three or four
 * tabs by comparing the clock with targetTimestamp. The tab listener gates some tabs behind login
 * and a UserRead/vip/ check, whose reply in onSuccess switches tab, opens a page or starts the
 * membership payment via CheckMoney/v3. At start it posts index/getVersion and offers a download
 * when the server's version name differs from the installed one. The static index keeps the
 * selected tab across resumes, and two back presses within one second exit.
 */
package com.brivotor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.widget.FlycoTableLayout.CommonTabLayout;
import com.talvalia.smile.widget.FlycoTableLayout.listener.CustomTabEntity;
import com.talvalia.smile.widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.brivotor.R;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.DemoCache;
import com.brivotor.chat.common.util.sys.SysInfoUtil;
import com.brivotor.fragment.FoundFragment;
import com.brivotor.fragment.ImFragment;
import com.brivotor.fragment.IndexFragment;
import com.brivotor.fragment.MineFragment;
import com.brivotor.fragment.ReleaseFragment;
import com.brivotor.fragment.mes.SystemInfoFragment;
import com.brivotor.net.bean.DownloadModel;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.bean.ReadWebBean;
import com.brivotor.net.param.AddVipParam;
import com.brivotor.net.param.ReadWebDialogParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.push.ExampleUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends BaseActivity {
    private String TAG = "main";
    /**
     * Extra keys read by MessageReceiver. They also serve as the labels in the text it builds.
     */
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    private CommonTabLayout mTabCtl;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OnTabSelector listener;
    private IndexFragment indexFragment;
    private SystemInfoFragment systemInfoFragment;
    private MineFragment mineFragment;
    private ReleaseFragment releaseFragment;
    private FoundFragment foundFragment;
    private boolean customSplash = false;
    /**
     * MessageReceiver handles only intents with this action and ignores any other.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Static flag that is true between onResume and onPause.
     */
    public static boolean isForeground = false;
    private MessageReceiver mMessageReceiver;
    /**
     * Static, so its value is shared by every instance in the process. While it is true, init
     * shows the splash background instead of running onIntent.
     */
    private static boolean firstEnter = true; // 是否首次进入
    private DownloadModel downloadModel;
    String downloadUrl = "";
    String vCode = "";
    /**
     * Epoch milliseconds compared with the current time in addTab. At or before it the bar has
     * three tabs; after it a fourth, publish tab is inserted before the last.
     */
    public static final long targetTimestamp = 1796117340000L;
    private int[] iconsSelect, icons;
    private String[] texts;
    /**
     * Static selected-tab position, reapplied in onResume. Tab selection and the vip reply set it,
     * and the back-press exit resets it to 0.
     */
    public static int index, last_index;
    /**
     * Records which tab sent the shared UserRead/vip/ request: 0 for tab 1 and 2 for tab 2. A
     * newer tap overwrites it before an older reply arrives.
     */
    private int vipType = 0;

    private void setListener(OnTabSelector listener) {
        this.listener = listener;
    }

    /**
     * Callback that the tab listener forwards position 5 to, when one has been set through
     * setListener.
     */
    private interface OnTabSelector {
        void onTabSelect(int index);
    }


    @Override
    protected void init() {
        super.init();
        NoSlide();
        addTab();
        ExampleUtil.getAppKey(getApplicationContext());
        ExampleUtil.getImei(getApplicationContext(), "");
        // Set true here and false in onDestroy, so DemoCache reports the main task as launching
        // while this activity lives.
        DemoCache.setMainTaskLaunching(true);
        if (!firstEnter) {
            onIntent();
        } else {
            showSplashView();
        }
        // The installed versionName is read before the version request goes out. If the lookup
        // fails, vCode stays empty and no non-empty server version will equal it.
        PackageManager manager = mActivity.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            vCode = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Post("index/getVersion", new TypeParam("1", "2"), DownloadModel.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clears the bundle after the base class has filled it, so no saved state, fragments
        // included, is handed back on recreation.
        savedInstanceState.clear();
    }

    private void showSplashView() {
        getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
        customSplash = true;
    }


    @Override
    public void onSuccess(String method, Object beanData) {
        super.onSuccess(method, beanData);
        switch (method) {
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) beanData;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    // The payment dialog activity is started only after its title and the
                    // serialized reply are put into kingData.
                    kingData.putData("ALL_DIALOG_TITLE", "开通会员");
                    kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                    startAnimBottomActivity(DialogChoosePayActivity.class);
                } else {
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
            case "UserRead/vip/":
                // From tab 1, data 2 opens BankSubjectActivity; from tab 2, data 2 selects tab 2.
                // In both cases, data 1 starts the membership payment check and any other value
                // opens login.
                if (vipType == 0) {
                    ReadWebBean webBean = (ReadWebBean) beanData;
                    if (webBean.getData() == 2)
                        startAnimActivity(BankSubjectActivity.class);
                    else if (webBean.getData() == 1) Post("CheckMoney/v3", new AddVipParam(), FoundPayBean.class);
                    else startAnimActivity(LoginActivity.class);
                } else {
                    ReadWebBean webBean2 = (ReadWebBean) beanData;
                    if (webBean2.getData() == 2)
                        mTabCtl.setCurrentTab(index = 2);
                    else if (webBean2.getData() == 1) Post("CheckMoney/v3", new AddVipParam(), FoundPayBean.class);
                    else startAnimActivity(LoginActivity.class);
                }
                break;
            case "index/getVersion":
                DownloadModel downloadModel = (DownloadModel) beanData;
                if (downloadModel.getCode().equals(SUCCESS)) {
                    try {
                        // Prompts only when isShow is "1" and the version strings differ. For
                        // example, installed 1.2.0 against server 1.3.0 opens the dialog, while
                        // equal strings do not. An exception from reading these fields is caught
                        // and printed.
                        if (downloadModel.getData().getIsShow().equals("1")) {
                            if (!downloadModel.getData().getVersion().equals(vCode)) {
                                downloadUrl = downloadModel.getData().getUrl();
                                cleanCache();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else ToastInfo(downloadModel.getMsg());
                break;
        }
    }

    /**
     * Builds the new-version prompt. Confirm opens downloadUrl with ACTION_VIEW when it is
     * non-empty, then dismisses; cancel has no listener.
     */
    private void cleanCache() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("发现新版本，是否需要更新");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!downloadUrl.equals("")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(downloadUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Reapplies the static index, so the tab chosen before leaving is selected again. The null
        // check skips this when the tab layout is unset.
        if (mTabCtl != null) mTabCtl.setCurrentTab(index);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent in onIntent returns the new one.
        setIntent(intent);
        onIntent();
    }

    /**
     * 处理收到的 Intent
     */
    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");
        // With no logged-in account the activity closes. It first opens WelcomeActivity when
        // SysInfoUtil.stackResumed reports false.
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            // 若宿主app没有在栈里面，则走宿主APP启动入口
            if (!SysInfoUtil.stackResumed(this)) {
                startAnimActivity(WelcomeActivity.class);
            }
            finish();
        } else {
            Intent intent = getIntent();
            // With an account, a non-first entry that has no intent also closes.
            if (!firstEnter && intent == null) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DemoCache.setMainTaskLaunching(false);
    }

    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    private void addTab() {
        fragments = new ArrayList<>();
        // 注册首页Fragment
        fragments.add(new IndexFragment());
        fragments.add(new ImFragment());
        long timestamp = System.currentTimeMillis();
        // Example: before targetTimestamp the fragments are Index, Im, Mine. After it they are
        // Index, Im, Release, Mine, and each array gains the publish entry at position 2.
        if (timestamp <= targetTimestamp) {
            texts = new String[]{"首页", "题库", "我的"};
            iconsSelect = new int[]{R.mipmap.icon_main_home_select, R.mipmap.tkxz, R.mipmap.icon_main_mine_select};
            icons = new int[]{R.mipmap.icon_main_home_unselect, R.mipmap.tiku, R.mipmap.icon_main_mine_unselect};
        } else {
            texts = new String[]{"首页", "题库", "就业发布", "我的"};
            iconsSelect = new int[]{R.mipmap.icon_main_home_select, R.mipmap.tkxz, R.mipmap.icon_main_publish, R.mipmap.icon_main_mine_select};
            icons = new int[]{R.mipmap.icon_main_home_unselect, R.mipmap.tiku, R.mipmap.icon_main_publish, R.mipmap.icon_main_mine_unselect};
            fragments.add(new ReleaseFragment());
        }
        fragments.add(new MineFragment());
        for (int i = 0; i < texts.length; i++) {
            // Copied into an effectively final local, so each anonymous entry reads its own
            // position from the arrays.
            int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return iconsSelect[finalI];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return icons[finalI];
                }
            });
        }
        // Hands the tab layout the entries, this activity, the container id
        // R.id.ay_main_content_fl and the fragment list.
        mTabCtl.setTabData(tabs, this, R.id.ay_main_content_fl, fragments);
        mTabCtl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions 1 and 2 may be gated and 5 goes to the listener. Every other position
                // selects directly and is stored in index.
                switch (position) {
                    case 5:
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                        break;
                    case 1:
                        // Tab 1 requires a logged-in user. The vip reply decides where the tap
                        // leads, and this branch itself does not change the tab.
                        if (getUserInfo() != null) {
                            vipType = 0;
                            Post("UserRead/vip/", new ReadWebDialogParam("8", ""), ReadWebBean.class);
                        } else
                            startAnimActivity(LoginActivity.class);
                        break;
                    case 2:
                        // In the three-tab bar, position 2 selects directly. In the four-tab bar,
                        // a logged-in user gets a vip check with code 88 and the tab is selected
                        // only on data 2.
                        if (texts.length < 4) {
                            index = position;
                            mTabCtl.setCurrentTab(index);
                        } else if (getUserInfo() != null) {
                            vipType = 2;
                            Post("UserRead/vip/", new ReadWebDialogParam("88", ""), ReadWebBean.class);
                        } else {
                            startAnimActivity(LoginActivity.class);
                        }
                        break;
                    default:
                        index = position;
                        mTabCtl.setCurrentTab(index);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private long[] mHits = new long[2];

    //连续点击两次退出程序
    @Override
    public void onBackPressed() {
        // mHits holds the last two press times: shift left, then store now. Presses at 5000 and
        // 5600 give 5000 >= 4600, so the activity finishes; a first press compares 0 and only
        // toasts.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
            // Resets the static tab so a later launch opens on the first tab.
            index = 0;
            finish();
        } else {
            Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestPermissions(int requestCode, String strPermission) {
        // Requests one permission, and only when the string is non-empty and the permission is not
        // yet granted. Any exception from these calls is printed and ignored.
        if (null != strPermission && strPermission.length() > 0) {
            try {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(strPermission)) {
                    boolean isShowRequest = shouldShowRequestPermissionRationale(strPermission);
                    //申请权限，字符串数组参数，返回码
                    requestPermissions(new String[]{strPermission}, requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Becomes true if any permission in the result was granted.
        boolean granted = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//用户同意使用,
                granted = true;
            }
        }
        // When none was granted and the batch held CAMERA, camera is requested once more with code
        // 99. A denied 99 result fails the code test, so the request is not repeated again.
        if (!granted && requestCode != 99 && Arrays.asList(permissions).contains(Manifest.permission.CAMERA))
            requestPermissions(99, Manifest.permission.CAMERA);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    // Builds a "message : text" line, plus an extras line only when extras is
                    // non-empty, and passes the result to setCostomMsg. Any exception is caught
                    // and dropped.
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }
}
