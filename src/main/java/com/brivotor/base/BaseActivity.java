/*
 * Base class for the app's activities. On creation it prepares a spinner progress dialog that
 * cannot be cancelled and sets a VM policy. It gives every title bar the shared background and
 * wraps preference storage of the logged-in user, the token and the uid. Subclasses inherit
 * pageIndex, which starts at 1, for paged loading.
 */
package com.brivotor.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingActivity;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.brivotor.R;
import com.brivotor.net.bean.LoginBean;

public abstract class BaseActivity extends KingActivity {

    protected static final String SUCCESS = "101";
    public int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class only creates the dialog and never shows it. It exists once super.onCreate
        // returns, so subclasses can show and dismiss mProgressDialog themselves.
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    protected void initTitleBar(RelativeLayout rl_title, TextView tv_LeftMenu, ImageView iv_LeftMenu, TextView tv_CenterTitle, ImageView iv_RightMenu, TextView tv_RightMenu) {
        super.initTitleBar(rl_title, tv_LeftMenu, iv_LeftMenu, tv_CenterTitle, iv_RightMenu, tv_RightMenu);
        // This runs after the parent's setup, so this background replaces whatever the parent set
        // on the bar.
        rl_title.setBackgroundResource(R.mipmap.title_bg);
    }

    //进度
    public ProgressDialog mProgressDialog;

    public boolean isInputError() {
        return false;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(LoginBean.DataBean user) {
        // getUserInfo reads the same "USER_INFO" key back as a JSON string, so the two methods
        // must keep using the same key.
        SPrefUtil.Function.putData("USER_INFO", user);
    }

    /**
     * 获取用户信息
     */
    public LoginBean.DataBean getUserInfo() {
        // If no user was saved, the empty default string is what gets passed to the Gson parser.
        return GsonUtil.Str2Bean(SPrefUtil.Function.getData("USER_INFO", ""), LoginBean.DataBean.class);
    }
    public void saveToken(String token) {
        SPrefUtil.Function.putData("TOKEN", token);
    }
    public void saveUid(String uid) {
        SPrefUtil.Function.putData("U_UID", uid);
    }

    public void setToolBar(int TitleStrID, int leftBtnDrawableID, int rightBtnDrawableID) {
        // Only an activity that is also the IM kit's UI type gets the toolbar. For any other
        // activity the call does nothing.
        if (mActivity != null && mActivity instanceof UI) {
            ((UI) mActivity).setToolBar(TitleStrID, leftBtnDrawableID, rightBtnDrawableID);
        }
    }

    protected void hideState() {
        // The translucent status flag lets the window's content draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
