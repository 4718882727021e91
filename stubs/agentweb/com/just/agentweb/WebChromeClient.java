/*
 * Stand-in for AgentWeb's WebChromeClient, which no registry serves: the platform's
 * WebChromeClient as it is.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
