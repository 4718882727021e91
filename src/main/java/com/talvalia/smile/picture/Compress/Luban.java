/*
 * Downscales an image file, turns it upright and writes it as a JPEG in the cache directory, away
 * from the main thread. The builder calls fill in the fields. launch reads them and starts a
 * thread that runs compress. compress reads the bounds, decodes with a power-of-two sample, scales
 * and rotates through one Matrix, and writes the file. The new file, or whatever was thrown, is
 * posted to the listener on the main thread.
 */
package com.talvalia.smile.picture.Compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small JPEG compressor. Gear 3 limits the longer side to 1280 px at quality 60, any other gear to
 * 1920 px at quality 80. The result is written to a new file in the cache directory.
 */
public class Luban {

    private static final int THIRD_GEAR = 3;

    private final Context context;
    private File file;
    /**
     * Gear 3 applies unless putGear sets another value. Any value other than 3 picks 1920 px at
     * quality 80.
     */
    private int gear = THIRD_GEAR;
    private OnCompressListener listener;

    private Luban(Context context) {
        // Holds the application context when there is one, so the thread does not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban from(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.file = path == null ? null : new File(path);
        return this;
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compresses on a background thread; the listener is called on the main thread.
     */
    public void launch() {
        // The settings are read now, so builder calls made later do not change a compression
        // already running.
        final File source = file;
        final int maxSide = gear == THIRD_GEAR ? 1280 : 1920;
        final int quality = gear == THIRD_GEAR ? 60 : 80;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Throwable is caught, so out-of-memory errors reach onError as well as IO
                // failures.
                try {
                    final File result = compress(source, maxSide, quality);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // listener is read when the posted task runs, so a listener set after
                            // launch is the one called.
                            if (listener != null) listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File source, int maxSide, int quality) throws IOException {
        if (source == null || !source.isFile()) {
            throw new FileNotFoundException("image not found: " + source);
        }
        String path = source.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file the decoder cannot parse gives no positive size, so it fails here before any
        // pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot decode image: " + path);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles while the halved side still reaches maxSide, so the decoded side
        // never drops below maxSide. A 5000 px side with maxSide 1280 stops at sample 2 (2500 px),
        // since 5000 / 4 = 1250 is under 1280.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + path);
        }

        Matrix matrix = new Matrix();
        int bitmapLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Finishes the reduction exactly: 2500 px scaled by 1280 / 2500 = 0.512 becomes 1280 px.
        if (bitmapLonger > maxSide) {
            float scale = (float) maxSide / bitmapLonger;
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            // The rotation follows the scale in the same matrix, so only one extra bitmap is made.
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the source itself, and recycling it then would destroy the
            // result.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File out = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees. Mirrored orientations, a missing tag and
     * unreadable EXIF all give 0.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public interface OnCompressListener {
        void onSuccess(File file);

        void onError(Throwable e);
    }
}
