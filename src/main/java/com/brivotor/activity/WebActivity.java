/*
 * Shows a local HTML page from the app's assets in a Tencent SDK WebView, under a black,
 * non-translucent status bar. Back asks for confirmation before leaving. init sets up the window
 * first, then initView loads the page, and the title is set last.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;

public class WebActivity extends BaseActivity {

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

            // The color takes effect because the translucent flag was cleared and the
            // system-bar-backgrounds flag was set just above.
            window.setStatusBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        initView();
        initTitle("高压电工实操模拟系统");
    }

    @Override
    public void onBack(View view) {
        // Back opens a dialog that cannot be cancelled and asks whether to leave the exam. Only
        // the positive button calls the base onBack; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您是否确定退出考试？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WebActivity.super.onBack(view);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    private void initView() {
        webView= findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, file access, database and DOM storage are enabled for the bundled page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);//是否可以缩放
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/index/index/start.html");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }
        });
    }
}
