package com.brivotor.utils;

/**
 * Checks of amounts typed or sent as text.
 */
public class MeasureUtil {

    /** Whether the text is a plain non-negative number such as "300" or "12.5". */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }
}
