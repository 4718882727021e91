/*
 * Converts dp to whole pixels rounded to nearest, and needs InitUtil.mAppContext set first.
 */
package com.talvalia.smile.utils;

public class PixelUtil {
    public static int dp2px(float dp) {
        return (int) (dp * InitUtil.mAppContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
