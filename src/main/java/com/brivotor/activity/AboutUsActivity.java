/*
 * Shows a web page in a WebView and picks both the title and the address from a "WEB_TYPE" value
 * read through kingData. Type "1" loads a fixed address, type "4" loads PAOMA_URL, and types "2",
 * "3", "5", "6" and "7" load BANNER_URL; types "4" and "7" take their title from PAOMA_NAME. Any
 * other value, including the empty default, keeps the default title and loads nothing.
 */
package com.brivotor.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * 网页展示（关于我们、说明等）
 */

public class AboutUsActivity extends BaseActivity {
    private String TAG = "about";
    private WebView mWebWv;
    private String  type;
    @Override
    protected void init() {
        super.init();
        // Default title, which stays when the type matches no case.
        initTitle("关于皖建通");
        // The empty default means a missing key matches no case in either switch.
        type = kingData.getData("WEB_TYPE","");
        switch (type) {
            case "1":
                initTitle("关于皖建通");
                break;
            case "2":
                initTitle("说明");
                break;
            case "3":
                initTitle("说明");
                break;
            // The title comes from PAOMA_NAME for types 4 and 7, while type 7's address comes from
            // BANNER_URL.
            case "4":
                initTitle(kingData.getData("PAOMA_NAME",""));
                break;
            case "5":
                initTitle("说明");
                break;
            case "6":
                initTitle("说明");
                break;
            case "7":
                initTitle(kingData.getData("PAOMA_NAME",""));
                break;
        }
        showData();
    }

    /**
     * The settings are applied before loadUrl so that the first page load uses them.
     */
    private void showData() {
        WebSettings ws = mWebWv.getSettings();
        ws.setJavaScriptEnabled(true);  //设置webview支持javascript脚本
        ws.setDomStorageEnabled(true); // 启用 DOM 存储
        ws.setUseWideViewPort(true); // 支持 viewport 属性
        ws.setLoadWithOverviewMode(true); // 缩放到合适的比例
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局算法
        ws.setLoadWithOverviewMode(true); // 设置页面适应屏幕大小
        ws.setAllowFileAccess(false); // 不允许访问本地文件
        ws.setBuiltInZoomControls(true); // 启用缩放控制
        // The cases must use the same type values as the title switch in init.
        switch (type) {
            case "1":
                mWebWv.loadUrl("http://app.example/news/intro.php?id=118");
                break;
            case "2":
                String url2 = kingData.getData("BANNER_URL","");
                mWebWv.loadUrl(url2);
                break;
            case "3":
                String url3 = kingData.getData("BANNER_URL","");
                mWebWv.loadUrl(url3);
                break;
            case "4":
                String url4 = kingData.getData("PAOMA_URL","");
                mWebWv.loadUrl(url4);
                break;
            case "5":
                String url5 = kingData.getData("BANNER_URL","");
                mWebWv.loadUrl(url5);
                break;
            case "6":
                String url6 = kingData.getData("BANNER_URL","");
                mWebWv.loadUrl(url6);
                break;
            case "7":
                String url7 = kingData.getData("BANNER_URL","");
                mWebWv.loadUrl(url7);
                break;
        }
        mWebWv.setWebChromeClient(new webChromeClient());//支持JavaScript 弹框
    }
    /**
     * Overrides onProgressChanged only to call super, so it behaves like the base client.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_about_us;
    }

}
