/*
 * Stand-in for the Aliyun AUI live kit's view helpers, part of a live-streaming service that can't
 * be had here: a click runs the action.
 */
package com.aliyun.aliinteraction.uikit.uibase.util;

import android.view.View;

public class ViewUtil {

    public static void bindClickActionWithClickCheck(View view, final Runnable action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                action.run();
            }
        });
    }
}
