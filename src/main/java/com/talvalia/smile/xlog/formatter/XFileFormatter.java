package com.talvalia.smile.xlog.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Puts the time in front of a crash report before it is written to its file.
 */
public class XFileFormatter {
    public String format(String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return "---------- " + time + " ----------\n" + message + "\n";
    }
}
