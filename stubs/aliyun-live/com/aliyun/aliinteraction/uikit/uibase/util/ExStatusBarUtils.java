/*
 * Stand-in for the Aliyun AUI live kit's status-bar helpers, part of a live-streaming service that
 * can't be had here: the status bar's colour and whether its text is dark.
 */
package com.aliyun.aliinteraction.uikit.uibase.util;

import android.app.Activity;
import android.view.View;

public class ExStatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarTextColorBlack(Activity activity, boolean black) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
