/*
 * Stores the IM account and token as strings in the app's private "Demo" shared preferences. Each
 * save writes in the background through apply.
 */
package com.brivotor.chat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivotor.chat.DemoCache;

/**
 * Keeps the IM account and its token, for signing in to IM again.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        preferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        preferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    private static SharedPreferences preferences() {
        // The preferences are fetched through Application.getContext on every call, so that
        // context must be set before any save.
        return com.brivotor.base.Application.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
