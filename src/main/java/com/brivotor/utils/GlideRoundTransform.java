/*
 * Center-crops a picture to the target size and then rounds its corners by a fixed pixel radius
 * for Glide requests; equals, hashCode and updateDiskCacheKey all depend on that radius, so Glide
 * caches one result per radius.
 */
package com.brivotor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a picture to its view and rounds its corners by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.brivotor.utils.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Converts dp to pixels once, rounded: 8 dp at density 2.75 gives 22 px.
        radius = Math.round(context.getResources().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first so the rounded corners fall on the edges of the final output size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GlideRoundTransform && ((GlideRoundTransform) other).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The disk cache key is the ID's UTF-8 bytes followed by the radius as four big-endian
        // bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
