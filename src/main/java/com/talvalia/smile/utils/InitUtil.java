package com.talvalia.smile.utils;

import android.content.Context;

/**
 * The application context for the library's helpers; KingApplication sets it first thing.
 */
public class InitUtil {
    public static Context mAppContext;
}
