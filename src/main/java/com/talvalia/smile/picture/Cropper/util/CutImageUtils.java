package com.talvalia.smile.picture.Cropper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for the crop screen: file names, target files and sampled decoding.
 */
public class CutImageUtils {

    private CutImageUtils() {
    }

    /**
     * A file name like IMG_20240101_120000.jpg built from the current time.
     */
    public static String getPhotoFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return "IMG_" + format.format(new Date()) + ".jpg";
    }

    /**
     * A file in the app's external pictures directory, or in the internal files directory when
     * external storage is unavailable. The parent directory is created.
     */
    public static File getImagePath(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * Makes the file readable and writable by everyone.
     */
    public static void root(String path) {
        File file = new File(path);
        file.setReadable(true, false);
        file.setWritable(true, false);
    }

    /**
     * Decodes the image with a sample size so that it fits width x height; null if unreadable.
     */
    public static Bitmap convertToBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / sample > width || options.outHeight / sample > height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
