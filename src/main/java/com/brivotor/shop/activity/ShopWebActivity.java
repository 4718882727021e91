/*
 * Shows a fixed agreement page in a WebView. showData enables JavaScript, turns off file access,
 * loads the page and attaches a chrome client whose progress callback only forwards to the default
 * handler.
 */
package com.brivotor.shop.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class ShopWebActivity extends BaseActivity {
    private String TAG="web";

    private WebView mWebWb;

    @Override
    protected int loadLayout() {
        return R.layout.activity_web;
    }
    @Override
    protected void init() {
        super.init();
        initTitle("用户隐私协议");
        showData();

    }

    private void showData() {
        // mWebWb is never assigned in this class, so it must be bound before init calls showData.
        WebSettings webSettings=mWebWb.getSettings();

        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        mWebWb.loadUrl("http://agreement.example/news/xieyi.php?id=1277");
        mWebWb.setWebChromeClient(new webChromeClient());

    }
    private class webChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }
    }

}
