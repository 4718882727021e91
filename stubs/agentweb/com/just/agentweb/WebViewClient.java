/*
 * Stand-in for AgentWeb's WebViewClient, which no registry serves: the platform's WebViewClient,
 * and a main-frame load error shows the error layout that AgentWeb was given.
 */
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && view.getTag() instanceof AgentWeb) {
            ((AgentWeb) view.getTag()).showErrorPage();
        }
    }
}
