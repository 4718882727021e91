/*
 * Static helpers that read and write single string, boolean, int and long values in one private
 * preferences file named by NAME. Each call looks the file up again from the given Context. Every
 * write uses commit(), which runs synchronously, so a value is stored before the put method
 * returns and a later get in the same process sees it.
 */
package com.brivotor.live;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * Every helper uses this one file, so a key written from one screen, such as "videoPlay", can
     * be read from any other screen through this class.
     */
    private final static String NAME = "save_simple_data";


    /**
     * 存字符串
     */
    public static void putString(Context context, String tag, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tag, value).commit();
    }
    /**
     * 取字符串
     */
    public static String getString(Context context, String tag, String defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(tag, defValue);
    }
    /**
     * 存Boolean
     */
    public static void putBoolean(Context context, String tag, boolean value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(tag, value).commit();
    }
    /**
     * 取Boolean
     */
    public static boolean getBoolean(Context context, String tag, Boolean defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // defValue is unboxed for getBoolean, so callers must pass a non-null Boolean.
        return sharedPreferences.getBoolean(tag, defValue);
    }

    /**
     * 存Int
     */
    public static void putInt(Context context, String tag, int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(tag, value).commit();
    }

    public static void putLong(Context context, String tag, Long value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // value is unboxed for putLong, so it must not be null.
        editor.putLong(tag, value).commit();
    }

    /**
     * 取Int
     */
    public static int getInt(Context context, String tag, int defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(tag, defValue);
    }

    public static Long getLong(Context context, String tag, Long defValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // The default is unboxed and the result boxed again, so defValue must be non-null; a
        // missing key returns that default.
        return sharedPreferences.getLong(tag,defValue);
    }
}
