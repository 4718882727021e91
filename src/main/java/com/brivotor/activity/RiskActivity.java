/*
 * Shows a fixed web page in a WebView under a custom title bar. initTitleBar restyles the bar.
 * init sets the title and calls showData, which enables JavaScript and file access, loads the page
 * and attaches a pass-through chrome client. The page loads once, when the screen is created.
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
 * 建工险
 */
public class RiskActivity extends BaseActivity {

    /**
     * 标识
     */
    private String TAG = "risk";

    /**
     * 视图
     */
    private WebView mWebWb;

    @Override
    protected void initTitleBar(RelativeLayout mRootRl, TextView mBackTv, ImageView mBackIv, TextView mTitleTv, ImageView mOptionIv, TextView mOptionTv) {
        super.initTitleBar(mRootRl, mBackTv, mBackIv, mTitleTv, mOptionIv, mOptionTv);

        // Replaces the title bar background. The option icon is hidden, and the option text is
        // shown but empty.
        mRootRl.setBackgroundResource(R.mipmap.title_bg);
        //显示控制器
        mOptionIv.setVisibility(View.GONE);
        mOptionTv.setVisibility(View.VISIBLE);
        mOptionTv.setText("");
        mOptionIv.setImageResource(R.mipmap.customer);
        mOptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_risk;
    }

    @Override
    protected void init() {
        super.init();
        // The title is set before the page starts loading.
        initTitle("建工险");

        showData();
    }

    /**
     * 显示数据
     */
    private void showData() {
        // The settings are applied before loadUrl, so the page runs with JavaScript from its first
        // load.
        WebSettings webSettings = mWebWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        mWebWb.loadUrl("http://content.example/news/Insurance.php");
        mWebWb.setWebChromeClient(new webChromeClient());
    }

    /**
     * Forwards progress changes to the parent only.
     */
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);


        }
    }
}
