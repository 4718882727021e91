package com.talvalia.smile.xlog.formatter;

/**
 * Frames each line of a message with a border, so a log entry stands out in logcat.
 */
public class XBorderFormatter {
    private static final String LINE = "════════════════════════════════════════════";

    public String format(String message) {
        StringBuilder out = new StringBuilder("╔").append(LINE).append('\n');
        for (String line : String.valueOf(message).split("\n")) {
            out.append("║ ").append(line).append('\n');
        }
        return out.append("╚").append(LINE).toString();
    }
}
