/*
 * Shows a fixed web page in a WebView under a title set in init, using the same about-us layout as
 * the registration agreement screen. showData enables JavaScript and file access, loads the page
 * and attaches a chrome client. The page is loaded once, when the screen is created.
 */
package com.brivotor.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 关于皖建通
 */
public class RegisterAgreementActivity extends BaseActivity {

    /**
     * 标识
     */
    private String TAG = "about";

    /**
     * 视图
     */
    private WebView mWebWv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        super.init();
        //标题
        initTitle("关于皖建通");


        //显示数据
        showData();
    }

    /**
     * 显示数据
     */
    private void showData() {
        // The settings are changed before loadUrl, so the page loads with JavaScript already
        // enabled.
        WebSettings webSettings = mWebWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        mWebWv.loadUrl("http://content.example/news/xieyi.php");
        mWebWv.setWebChromeClient(new webChromeClient());
    }


    /**
     * Overrides progress updates only to call the parent, so progress handling stays at the
     * default.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);


        }
    }
}
