package com.brivotor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's own preferences file, apart from the base library's.
 */
public class SharedPrefHelper {
    private static final String FILE = "shared_pref_helper";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The stored string, or "" when there is none. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
