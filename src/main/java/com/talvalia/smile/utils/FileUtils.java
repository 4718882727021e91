/*
 * Tells whether external storage is mounted with read and write access.
 */
package com.talvalia.smile.utils;

import android.os.Environment;

public class FileUtils {
    public static boolean isSDcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
