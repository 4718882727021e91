/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the builder chain the app
 * calls puts a WebView into the given parent, hands it the app's WebViewClient and WebChromeClient,
 * and go(url) loads the URL. A main-frame error shows the given error layout in place of the page.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final ViewGroup parent;
    private final int errorLayout;
    private View errorView;

    private AgentWeb(Builder builder) {
        parent = builder.parent;
        errorLayout = builder.errorLayout;
        webView = new WebView(builder.activity);
        webView.setTag(this);
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        if (builder.webChromeClient != null) {
            webView.setWebChromeClient(builder.webChromeClient);
        }
        parent.addView(webView, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Turns on the page's scripts and storage, as the SDK's default settings do. */
    public AgentWeb ready() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    void showErrorPage() {
        if (errorLayout == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(parent.getContext()).inflate(errorLayout, parent, false);
        webView.setVisibility(View.GONE);
        parent.addView(errorView);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private int errorLayout;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** No progress bar is drawn over the page. */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** The layout shown when the page itself fails to load; the reload view id is not used here. */
        public Builder setMainFrameErrorView(int errorLayout, int reloadViewId) {
            this.errorLayout = errorLayout;
            return this;
        }

        /** No JavaScript interface objects are injected here, so both types behave alike. */
        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
