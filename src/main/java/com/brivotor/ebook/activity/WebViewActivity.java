/*
 * Displays a web page under a title. newInstance packs the title and URL into the starting intent.
 * init, after the base setup, sets the screen title and loads the URL into the WebView with
 * scripts enabled.
 */
package com.brivotor.ebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * A web page with its title, opened by newInstance with the title and address.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * These shared key constants keep newInstance and init reading the same extras.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private String TAG = "web_view";
    private WebView mWebWv;

    public static void newInstance(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        super.init();
        initTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebSettings settings = mWebWv.getSettings();
        // Only scripts are switched on here; DOM storage stays at its default setting.
        settings.setJavaScriptEnabled(true);
        // Links open in this page rather than in a browser.
        mWebWv.setWebViewClient(new WebViewClient());
        mWebWv.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
