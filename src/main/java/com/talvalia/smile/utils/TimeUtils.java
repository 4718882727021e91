/*
 * Formats the current system time as text using a caller-supplied SimpleDateFormat pattern, the
 * default locale and the default time zone.
 */
package com.talvalia.smile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    // 按给定格式获取当前时间
    public static String getCurrentTime(String format){
        long time = System.currentTimeMillis();
        final Date date = new Date(time);
        // An invalid pattern throws IllegalArgumentException here.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);

    }

}
