package com.brivotor.utils;

import android.graphics.Bitmap;

import com.talvalia.smile.utils.InitUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves pictures taken in the app.
 */
public class FileAppUtil {

    /**
     * Writes the bitmap as a JPEG into the folder of that name in the app's files and answers its
     * path, or null when it can't be written.
     */
    public static String saveBitmap(String folder, Bitmap bitmap) {
        File directory = new File(InitUtil.mAppContext.getExternalFilesDir(null), folder);
        directory.mkdirs();
        File file = new File(directory, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
