/*
 * Stand-in for the Aliyun AUI live kit's app helpers, part of a live-streaming service that can't
 * be had here: resources read through the application context its base screen hands it.
 */
package com.aliyun.aliinteraction.uikit.uibase.util;

import android.content.Context;

public class AppUtil {
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static int getColor(int colorRes) {
        return appContext.getResources().getColor(colorRes, appContext.getTheme());
    }
}
