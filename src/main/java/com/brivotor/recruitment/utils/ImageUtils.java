package com.brivotor.recruitment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.brivotor.R;
import com.bumptech.glide.Glide;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of the publish forms and lists: shrinking one before upload, showing one by URL.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes the picture at srcPath to dstPath as a JPEG of at most MAX_SIDE pixels a side and
     * answers dstPath; answers srcPath unchanged when it is no picture or can't be written.
     */
    public static String compressImage(String srcPath, String dstPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        try (FileOutputStream out = new FileOutputStream(dstPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return dstPath;
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        }
    }

    /** Shows the picture at the URL (or local path), with a grey placeholder until and unless it loads. */
    public static void setImageUrlDefaultPlaceholder(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder).into(imageView);
    }
}
