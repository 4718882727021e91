/*
 * Opens an online learning site in a Tencent SDK WebView, with the same black status bar setup as
 * WebActivity. Back leaves the screen directly, with no confirmation.
 */
package com.brivotor.activity;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class WebTestActivity extends BaseActivity {

    private WebView webView;
    @Override
    protected int loadLayout() {
        return R.layout.activity_web_zz;
    }

    @Override
    protected void init() {
        super.init();
        Window window = getWindow();
// Clear translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// Draw system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The color applies only because the translucent flag was cleared and the
        // system-bar-backgrounds flag was set above.
        window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        initView();
        initTitle("线上学习");
    }

    @Override
    public void onBack(View view) {
        // Back goes straight to the base behaviour, with no dialog.
        super.onBack(view);
    }

    private void initView() {
        webView= findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, database and DOM storage are enabled for the remote pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);//是否可以缩放
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Loads the site's login route directly; the part after "#" selects the route within the
        // page.
        webView.loadUrl("https://learning.example/user/index.html#/login");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }
        });
    }
}
