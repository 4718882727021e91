package com.brivotor.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivotor.R;
import com.brivotor.base.BaseActivity;

/**
 * The web page of an exam service (sign-up, notices, certificates, records): its title and address
 * come from kingData WEB_TITLE and WEB_URL, set by the opener. Every opener sets WEB_IS_SHOW_AD to
 * "N", so no advert is shown here.
 */
public class ExameWebDetailsActivity extends BaseActivity {
    private String TAG = "exame_web";
    private WebView mWebWb;

    @Override
    protected int loadLayout() {
        return R.layout.activity_exame_web_details;
    }

    @Override
    protected void init() {
        super.init();
        initTitle(kingData.getData("WEB_TITLE", ""));
        WebSettings settings = mWebWb.getSettings();
        // The exam pages are script pages that keep their state in DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this page rather than in a browser.
        mWebWb.setWebViewClient(new WebViewClient());
        mWebWb.loadUrl(kingData.getData("WEB_URL", ""));
    }
}
