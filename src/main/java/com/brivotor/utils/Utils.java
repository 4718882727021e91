package com.brivotor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers of the upload forms and the certificate screens.
 */
public class Utils {

    /**
     * The picture at the path as a JPEG in a base64 string, as the upload params send it with type
     * "jpg"; null when the file is no picture.
     */
    public static String upLoadPic(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Downloads the picture at the URL into the gallery off the main thread, then tells the user
     * how it went.
     */
    public static void saveImage(final Context context, String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new ImageDownloadThread(context, url, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                main.post(() -> Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onDownLoadFailed() {
                main.post(() -> Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
