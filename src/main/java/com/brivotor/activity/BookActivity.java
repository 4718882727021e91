/*
 * Shows the e-book page from a fixed address in a WebView, with JavaScript on and file access off.
 * It also restyles the title bar with a background image, hides the right icon and shows an empty
 * right text.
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
 * 电子书
 */

public class BookActivity extends BaseActivity {
    private String TAG = "book";
    private WebView mWebWb;
    @Override
    protected void initTitleBar(RelativeLayout r_title, TextView left_title, ImageView left_img, TextView title, ImageView right_img, TextView right_title) {
        super.initTitleBar(r_title, left_title, left_img, title, right_img, right_title);
        r_title.setBackgroundResource(R.mipmap.title_bg);
        // The right icon is hidden, so the image and the empty click listener set below only
        // matter if it is made visible later.
        right_img.setVisibility(View.GONE);
        right_title.setVisibility(View.VISIBLE);
        // The right text view is visible but empty, so nothing shows on the right.
        right_title.setText("");
        right_img.setImageResource(R.mipmap.customer);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("电子书");
        showData();
    }

    /**
     * The settings are applied before loadUrl so that the first load uses them.
     */
    private void showData() {
        WebSettings ws = mWebWb.getSettings();
        ws.setJavaScriptEnabled(true);  //设置webview支持javascript脚本
        ws.setAllowFileAccess(false);
        mWebWb.loadUrl("http://app.example/news/Ebook.php");
        mWebWb.setWebChromeClient(new webChromeClient());//支持JavaScript 弹框
    }
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_book;
    }

}
