/*
 * Shows the mall's privacy policy in a WebView on a titled screen, loading a fixed page when the
 * screen initialises.
 */
package com.brivotor.shop.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 商城----隐私权政策
 */
public class PrivacyWebActivity extends BaseActivity {
    /**
     * DATA
     */
    private String TAG = "web";

    /**
     * View
     */
    private WebView mWebWb;

    @Override
    protected int loadLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("隐私权政策");

        showData();
    }

    /**
     * JavaScript and file access are switched on before the URL is loaded. mWebWb must already
     * refer to the layout's WebView when this runs.
     */
    private void showData() {
        WebSettings webSettings = mWebWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        mWebWb.loadUrl("http://mall.example/home/MallGetClause/index");
        mWebWb.setWebChromeClient(new webChromeClient());
    }

    /**
     * Passes progress updates to the default handler and adds no behaviour of its own.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

}
