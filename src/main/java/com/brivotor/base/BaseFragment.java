/*
 * Base class for the app's fragments. It turns visible-hint changes and resume and pause events
 * into onUserVisible and onUserInvisible hooks, and it holds back init until initPrepare has been
 * called twice. It also shows a custom loading dialog, stores the user, token and uid in
 * preferences, and noToken opens login and reports the result to an OnLoginComplete.
 */
package com.brivotor.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.base.android.KingFragment;
import com.talvalia.smile.utils.FUtil;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.PixelUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.ShimmerTextView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.net.bean.LoginBean;

public abstract class BaseFragment extends KingFragment {
    protected static final String SUCCESS = "101";
    protected ProgressDialog loadingDialog;
    public int pageIndex = 1;

    @Override
    protected void initTitleBar(RelativeLayout rl_title, TextView tv_LeftMenu, ImageView iv_LeftMenu, TextView tv_CenterTitle, ImageView iv_RightMenu, TextView tv_RightMenu) {
        super.initTitleBar(rl_title, tv_LeftMenu, iv_LeftMenu, tv_CenterTitle, iv_RightMenu, tv_RightMenu);
        rl_title.setBackgroundResource(R.mipmap.title_bg);
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(LoginBean.DataBean user) {
        SPrefUtil.Function.putData("USER_INFO", user);
    }

    /**
     * 获取用户信息
     */
    public LoginBean.DataBean getUserInfo() {
        return GsonUtil.Str2Bean(SPrefUtil.Function.getData("USER_INFO", ""), LoginBean.DataBean.class);
    }

    public void saveToken(String token) {
        SPrefUtil.Function.putData("TOKEN", token);
    }

    public String getToken() {
        return SPrefUtil.Function.getData("TOKEN", "");
    }

    public void saveUid(String uid) {
        SPrefUtil.Function.putData("U_UID", uid);
    }

    public String getUid() {
        return SPrefUtil.Function.getData("U_UID", "");
    }

    /**
     * 没有token  无效
     */
    public void noToken(String text, OnLoginComplete onLoginComplete) {
        // Both watchers are registered before the login screen opens. LOGIN_REFRESH leads to
        // onFinish and CANCEL_LOGIN leads to onCancel, and a null listener is allowed. Each call
        // registers a new pair on kingData.
        kingData.registerWatcher("LOGIN_REFRESH", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                if (onLoginComplete != null) {
                    onLoginComplete.onFinish();
                }
            }
        });
        kingData.registerWatcher("CANCEL_LOGIN", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                if (onLoginComplete != null) {
                    onLoginComplete.onCancel();
                }
            }
        });
        startAnimActivity(LoginActivity.class);
        ToastInfo(text);
    }

    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag and leaves first visibility to setUserVisibleHint.
        // Later resumes while the hint is visible call onUserVisible, which pairs with
        // onUserInvisible in onPause.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible hint calls initPrepare instead of onUserVisible. The first invisible
        // hint goes to onFirstUserInvisible, and later hints go to the ordinary visible and
        // invisible hooks.
        if (isVisibleToUser) {
            { // 可见
                if (isFirstVisible) {
                    isFirstVisible = false;
                    initPrepare();
                } else {
                    onUserVisible();
                }
            }
        } else { // 不可见
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    public void onFirstUserInvisible() {
        // 不建议在此处理事件
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }


    /**
     * The first call only sets isPrepared, and every call after that runs init().
     * setUserVisibleHint calls this once, so init needs one more call before it runs. The method
     * is synchronized so that two callers cannot both take the first branch.
     */
    public synchronized void initPrepare() {
        if (isPrepared) {
            init();
        } else {
            isPrepared = true;
        }
    }

    private boolean isPrepared;

    /**
     * 显示加载的dialog
     * 一个参数
     */
    public void showLoadingDialog(String message) {
        // An existing dialog is reused by changing its message. Otherwise a new one is built,
        // shown and then sized to 300 by 88 dp, converted to pixels by PixelUtil.
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        } else {
            createLoadingDialog(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingDialog.getWindow().setLayout(PixelUtil.dp2px(300), PixelUtil.dp2px(88));
            }
        }
    }

    /**
     * Dismissing also clears the reference, so the next showLoadingDialog builds a fresh dialog
     * with the custom view and the new message.
     */
    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * 加载中弹出框
     */
    private void createLoadingDialog(String message) {
        // The custom view is swapped in from onShow, after ProgressDialog has built its default
        // content, so the shimmer text is what actually shows. The activity's theme is switched to
        // LoadingDialog first.
        mActivity.setTheme(R.style.LoadingDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading,null);
        ShimmerTextView messageView = FUtil.findViewById(view, R.id.loding_content);
        messageView.setText(message);
        loadingDialog = new ProgressDialog(requireContext(), ProgressDialog.THEME_HOLO_LIGHT);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((ProgressDialog) dialog).setContentView(view);
            }
        });
    }

}
