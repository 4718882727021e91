/*
 * Legal-news screen: a titled page whose WebView loads one fixed web page, with JavaScript on and
 * file access off.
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

public class LawActivity extends BaseActivity {
    private String TAG = "law";
    private WebView mWebWb;

    @Override
    protected void initTitleBar(RelativeLayout rlTitle, TextView kingMiddleTv,
                                ImageView kingLeftIv, TextView kingLeftTv,
                                ImageView kingRightIv, TextView kingRightTv) {
        super.initTitleBar(rlTitle, kingMiddleTv, kingLeftIv, kingLeftTv, kingRightIv, kingRightTv);
        rlTitle.setBackgroundResource(R.mipmap.title_bg);
        kingRightIv.setVisibility(View.GONE);
        kingRightTv.setVisibility(View.VISIBLE);
        kingRightTv.setText("");
        kingRightIv.setImageResource(R.mipmap.customer);
        kingRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // The page is loaded right after the title is set, each time init runs.
        initTitle("建筑法务");
        showData();
    }

    //加载数据
    private void showData() {
        // The settings are applied before loadUrl, so the first load already runs with JavaScript
        // enabled and file access blocked.
        WebSettings settings = mWebWb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        mWebWb.loadUrl("http://law.example/news/BuildLaw.php");
        mWebWb.setWebChromeClient(new webChromeClient());
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_law;
    }

    //重写WebChromeClient
    private class webChromeClient extends WebChromeClient {
        /**
         * Progress is handed straight to the default handling, so this client acts like a plain
         * WebChromeClient.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
