/*
 * Formats the current wall-clock time with a caller-given SimpleDateFormat pattern in the default
 * locale. The nested Pattern class holds ready-made patterns.
 */
package com.talvalia.smile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentTime(String pattern) {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // Each call builds a new formatter, so calls do not share SimpleDateFormat state; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(date);
    }

    public static class Pattern {

        /**
         * Joins year, month and day with underscores.
         */
        public static String YYYY_MM_DD = "yyyy_MM_dd";
        public static String YMDSMS = "yyyy-MM-dd HH:mm:ss";
        public static String YMDSMSS = "yyyy-MM-dd HH:mm:ss.SSS";

    }

}
