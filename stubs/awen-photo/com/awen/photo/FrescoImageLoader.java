/*
 * Stand-in for the Awen photo picker's Fresco image loader, which no registry serves: the app
 * loads its pictures with Glide and Universal Image Loader, so init only keeps its settings.
 */
package com.awen.photo;

import android.content.Context;

public class FrescoImageLoader {
    private static Context context;
    private static int placeholderColor;
    private static String cachePath;

    public static void init(Context context) {
        FrescoImageLoader.context = context.getApplicationContext();
    }

    public static void init(Context context, int placeholderColor, String cachePath) {
        init(context);
        FrescoImageLoader.placeholderColor = placeholderColor;
        FrescoImageLoader.cachePath = cachePath;
    }
}
