/*
 * Loads one image on a worker thread, from a URL string or a Uri through MyFileUtils.getBitmap,
 * saves it as a JPEG under a pictures folder and makes it visible to the gallery. run calls
 * saveImageToGallery, which records the written file in mCurrentFile, clearing it on a write
 * failure. run's finally then reads that file and a loaded bitmap to fire exactly one callback on
 * this worker thread.
 */
package com.brivotor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageDownloadThread extends Thread {

    private String mUrl;
    private Uri mUri;
    /**
     * Chooses which of mUrl or mUri run loads; set only by the constructors.
     */
    private boolean isUrl;
    private ImageDownLoadCallBack mCallBack;
    /**
     * Written by saveImageToGallery and read by run to decide success, so it stays null when
     * saving never got as far as naming a file.
     */
    private File mCurrentFile;
    private Context mContext;

    public ImageDownloadThread(Context context, String url, ImageDownLoadCallBack callBack) {
        super();
        mUrl = url;
        isUrl = true;
        mCallBack = callBack;
        mContext = context;
    }

    public ImageDownloadThread(Context context, Uri uri, ImageDownLoadCallBack callBack) {
        super();
        mUri = uri;
        isUrl = false;
        mCallBack = callBack;
        mContext = context;

    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) MyFileUtils.getBitmap(mContext, isUrl ? Uri.parse(mUrl) : mUri);
            if (bitmap != null) {
                saveImageToGallery(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Failure covers a null bitmap, an exception, an early return before naming the file,
            // and a write that was undone.
            if (bitmap == null || mCurrentFile == null || !mCurrentFile.exists()) {
                mCallBack.onDownLoadFailed();
            } else {
                mCallBack.onDownLoadSuccess();
            }
        }
    }

    private void saveImageToGallery(Bitmap bmp) {
        File appDir = null;
        // Q and later save in the app-specific external Pictures folder; older versions use the
        // shared public Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        }
        if (appDir == null) {
            // Leaves mCurrentFile null, so run reports failure.
            return;
        }
        File appDir2 = new File(appDir, "RMRB");
        if (!appDir2.exists()) {
            appDir2.mkdirs();
        }
        // Named from milliseconds since boot.
        String fileName = SystemClock.uptimeMillis() + ".jpg";
        mCurrentFile = new File(appDir2, fileName);
        // A failure here is only logged; opening the stream below decides whether writing works.
        try {
            mCurrentFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mCurrentFile);
            // A false result becomes an IOException so it takes the same cleanup path as a write
            // error.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
            // Removing the partial file and nulling the field makes run report failure.
            mCurrentFile.delete();
            mCurrentFile = null;
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On Q and later, insertImage stores the bitmap itself in MediaStore as a separate entry.
        // Older versions instead ask the media scanner to index the file just written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bmp, fileName, "People's Daily User Save");
        } else {
            // 其次把文件插入到系统图库
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCurrentFile.getPath()))));
        }
    }

    /**
     * One method is called once per run, on the download thread, not the main thread.
     */
    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess();

        void onDownLoadFailed();
    }
}
