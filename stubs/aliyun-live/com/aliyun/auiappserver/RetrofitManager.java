/*
 * Stand-in for the Aliyun AUI live kit's app-server client, a live-streaming service that can't
 * be had here: it keeps the app-server URL the app sets.
 */
package com.aliyun.auiappserver;

public class RetrofitManager {
    private static String appServerUrl;

    public static void setAppServerUrl(String url) {
        appServerUrl = url;
    }
}
