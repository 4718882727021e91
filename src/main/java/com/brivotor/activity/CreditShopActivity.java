/*
 * Credit shop screen made of a title bar and a WebView showing one fixed remote page. init sets
 * the title and then calls showData, which sets up the WebView with JavaScript on and file access
 * off before loading the page.
 */
package com.brivotor.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
* 功能描述: 信用商城
*
*/
public class CreditShopActivity extends BaseActivity {
    private String TAG = "credit";
    private WebView mWebWb;

    @Override
    protected void initTitleBar(RelativeLayout nTitleLay, TextView nBackTv, ImageView nTitleIv, TextView nTitleTv, ImageView nRightBtn, TextView nRightTv) {
        super.initTitleBar(nTitleLay, nBackTv, nTitleIv, nTitleTv, nRightBtn, nRightTv);
        nTitleLay.setBackgroundResource(R.mipmap.title_bg);
        // The right icon button is hidden and the right text is shown but empty, so the icon and
        // listener set below are not visible.
        nRightBtn.setVisibility(View.GONE);
        nRightTv.setVisibility(View.VISIBLE);
        nRightTv.setText("");
        nRightBtn.setImageResource(R.mipmap.customer);
        nRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("信用商城");
        showData();
    }

    private void showData() {
        WebSettings webSettings = mWebWb.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置是JavaScript可用。
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The address is plain HTTP and fixed; nothing else is loaded in this screen.
        mWebWb.loadUrl("http://shop.example/news/CreditMall.php");
        mWebWb.setWebChromeClient(new webChromeClient());
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_credit_shop;
    }

    /**
     * Passes each progress report straight to the default WebChromeClient handling and adds
     * nothing of its own.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
