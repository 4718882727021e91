/*
 * Generic web screen driven by the shared kingData store: WEB_TITLE sets the title, WEB_URL is
 * loaded, and an empty WEB_IS_SHOW_AD triggers an "ad/v2" request. MyWebViewClient intercepts link
 * taps and turns a set of fixed portal URLs into in-app actions, such as opening a sign-in web
 * page, the question bank or the login screen. onSuccess keeps the ad entry of type 20 from the ad
 * reply and shows a points toast for a successful "member/pointsForReading" reply.
 */
package com.brivotor.activity.person;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.utils.ToastImageUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.bank.BankSubjectActivity;
import com.brivotor.base.Application;
import com.brivotor.base.BaseActivity;
import com.brivotor.ebook.activity.WebViewActivity;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseModel2;
import com.brivotor.net.param.TypeParam;
import com.brivotor.utils.SharedPrefHelper;

public class MineJoinWebActivity extends BaseActivity {


    private String TAG = "join";
    private WebView mWebWb;
    /**
     * Ad entry picked from the "ad/v2" reply; it stays null if no entry has type 20.
     */
    private AdvertisingModel.DataBean adModel;


    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_web;
    }

    @Override
    protected void init() {
        super.init();
        initTitle(kingData.getData("WEB_TITLE",""));
        //获取广告
        if (kingData.getData("WEB_IS_SHOW_AD","").isEmpty()){
            Post("ad/v2", new TypeParam("1", "2"), AdvertisingModel.class);
        }

        showData();


    }




    /**
     * 显示 web 数据
     */
    private void showData() {
        WebSettings webSettings = mWebWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 关闭webview对本地文件的访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 加载需要显示的网页
        mWebWb.loadUrl(kingData.getData("WEB_URL",""));

        // Link taps from the loaded page go through MyWebViewClient below.
        mWebWb.setWebViewClient(new MineJoinWebActivity.MyWebViewClient());
        // 设置Web视图
        mWebWb.setWebChromeClient(new webChromeClient());
    }

    @Override
    public void onSuccess(String param, Object object) {
        super.onSuccess(param, object);
        switch (param) {
            case "ad/v2":
                AdvertisingModel model = (AdvertisingModel) object;
                // Walks every entry, so if several have type 20 the last one wins.
                if (model.getData().size() != 0) {
                    for (AdvertisingModel.DataBean data : model.getData()) {
                        if (data.getAdTypeId() == 20) {
                            adModel = data;
                            data.getAdMode().equals("101");
                        }
                    }
                }
                break;
            case "member/pointsForReading":
                BaseModel2 baseModel2 = (BaseModel2) object ;
                if (baseModel2.getCode().equals(SUCCESS)){
                    // The toast shows the integral value taken from the reply.
                    ToastImageUtil.ToastInfo("恭喜您，获得"+baseModel2.getData().getIntegral()+"积分");
                }
                break;

        }
    }

    //Web视图
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logs every URL the page tries to open.
            Log.e("TAG", "url===" + url);
            // For any non-null URL the method returns true, so the WebView never navigates by
            // itself. Only the listed URLs cause an action; any other URL is silently ignored.
            if (url != null) {
                if (url.equals("http://portal.example/1")) { //签到
                    // Opens a separate web screen titled for signing in, with the stored user id
                    // appended as the uid query parameter.
                    WebViewActivity.newInstance(MineJoinWebActivity.this, "签到",
                            "http://portal.example/home/sign/index?uid=" + SPrefUtil.Function.getData("U_UID", ""));
                } else if (url.equals("http://portal.example/2")) {
                    return true;
                } else if (url.equals("http://portal.example/3")) {
                    startAnimActivity(BankSubjectActivity.class);
                } else if (url.equals("http://portal.example/4")) {
                    return true;
                } else if (url.equals("http://portal.example/5")) {
                    // Login opens only when no user is stored; for a logged-in user this link does
                    // nothing.
                    if (getUserInfo() == null){
                        startAnimActivity(LoginActivity.class);
                    }
                } else if (url.equals("http://portal.example/6")) { //视频
                    TextUtils.isEmpty(SharedPrefHelper.getString(Application.getAppContext(), "videoxx"));

                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is enabled again on the view's settings after every finished page.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }
}
