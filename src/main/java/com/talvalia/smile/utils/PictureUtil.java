/*
 * Each helper starts a Glide request tied to the view's context and loads into that view. Glide
 * accepts the URL, file or resource id as the same Object parameter, and the helpers differ only
 * in the transformation applied.
 */
package com.talvalia.smile.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture (URL, file, resource id) into an ImageView with Glide.
 */
public class PictureUtil {
    public static void Glide(Object url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    public static void GlideCircle(Object url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(iv);
    }

    public static void GlideRound(Object url, ImageView iv, int radius) {
        // The radius is in pixels, as RoundedCorners takes it, so a dp value needs PixelUtil.dp2px
        // first.
        Glide.with(iv.getContext()).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(iv);
    }
}
