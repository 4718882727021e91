/*
 * Measures and empties the app's cache folders. The internal cache directory is always included,
 * and the external one only while external storage reports MEDIA_MOUNTED. The size is a sum of
 * file lengths found by walking each folder tree recursively, turned into short text with a binary
 * unit. Clearing deletes everything inside each folder but keeps the folders themselves.
 */
package com.talvalia.smile.service;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: its size, and clearing it (the internal cache folder and, when the SD card is
 * mounted, the external one).
 */
public class DataCleanManager {

    /**
     * The size of the app's cache, e.g. "0B", "12.0KB", "1.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null folder, a plain file or an unreadable directory gives null here, so the recursion
        // ends at files.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete removes only an empty directory.
            deleteContents(child);
            child.delete();
        }
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Dividing by 1024 gives 1536 bytes as 1.5KB and 1572864 bytes as 1.5MB; the loop stops at
        // TB, so larger totals show as thousands of TB.
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
