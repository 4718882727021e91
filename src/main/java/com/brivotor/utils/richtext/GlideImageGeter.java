package com.brivotor.utils.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of HTML shown in a TextView with Glide: each image takes its place empty, then
 * shows at its own size (narrowed to the TextView's width) once loaded, and the text is laid out again.
 */
public class GlideImageGeter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public GlideImageGeter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final ImageHolder holder = new ImageHolder();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int room = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (room > 0 && width > room) {
                    height = height * room / width;
                    width = room;
                }
                holder.image = new BitmapDrawable(context.getResources(), bitmap);
                holder.image.setBounds(0, 0, width, height);
                holder.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return holder;
    }

    /** The drawable Html places for an image: empty until the image arrives. */
    private static class ImageHolder extends Drawable {
        private Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
