/*
 * Shows the privacy agreement page from a fixed address in a WebView, with JavaScript on and file
 * access off, and sets the title in init.
 */
package com.brivotor.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 隐私协议
 */

public class AggrementActivity extends BaseActivity {
    private String TAG = "about";
    private WebView mWebWv;
    @Override
    protected void init() {
        super.init();
        initTitle("隐私协议");
        showData();
    }

    private void showData() {
        WebSettings ws = mWebWv.getSettings();
        ws.setJavaScriptEnabled(true);  //设置webview支持javascript脚本
        ws.setAllowFileAccess(false);
        mWebWv.loadUrl("http://app.example/news/xieyi.php?id=1277");
        mWebWv.setWebChromeClient(new webChromeClient());//支持JavaScript 弹框
    }
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    protected int loadLayout() {
        // Uses the same layout resource as AboutUsActivity.
        return R.layout.activity_about_us;
    }

}
