package com.brivotor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A plain short toast (the base library's ToastUtil styles its own).
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
