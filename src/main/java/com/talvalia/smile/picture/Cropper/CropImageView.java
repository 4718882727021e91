/*
 * Keeps a crop window, in view coordinates, in step with where FIT_CENTER puts the image.
 * updateWindow maps the drawable's bounds through the image matrix. When the image, the ratio
 * settings or the placement change, it resets the window to those bounds, or to the largest
 * centred box of the fixed ratio. onDraw dims everything outside the window, and touches move it,
 * clamped to the image. getCroppedImage maps the window back through the inverse matrix into
 * bitmap pixels.
 */
package com.talvalia.smile.picture.Cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted in the view with a crop window over it. The window can be moved with one
 * finger and stays inside the shown image.
 */
public class CropImageView extends ImageView {

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The shown image's bounds in view coordinates, padding included. The window is kept inside
     * them.
     */
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private Bitmap bitmap;
    /**
     * The two parts of the ratio, used only when fixedAspectRatio is on. setAspectRatio accepts
     * only positive parts.
     */
    private int aspectX = 1, aspectY = 1;
    private boolean fixedAspectRatio, dragging;
    /**
     * Set by each change of image or ratio settings, so the next updateWindow rebuilds the window
     * even if the bounds are unchanged.
     */
    private boolean needsReset = true;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp border, turned into pixels by the screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        needsReset = true;
        super.setImageBitmap(bm);
    }

    public void setAspectRatio(int x, int y) {
        // Parts of zero or less are ignored, so the ratio division in updateWindow never divides
        // by zero.
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
            needsReset = true;
            invalidate();
        }
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        needsReset = true;
        invalidate();
    }

    /**
     * A new bitmap with the part of the bitmap under the crop window; null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int left = 0, top = 0, right = bitmap.getWidth(), bottom = bitmap.getHeight();
        Drawable drawable = getDrawable();
        Matrix inverse = new Matrix();
        // The window is mapped only when an image is shown and the matrix can be inverted.
        // Otherwise the full bitmap bounds are kept.
        if (updateWindow() && getImageMatrix().invert(inverse)) {
            RectF r = new RectF(window);
            // The padding is removed because the image matrix works in the content area. The
            // inverse then maps view coordinates to drawable units.
            r.offset(-getPaddingLeft(), -getPaddingTop());
            inverse.mapRect(r);
            // Drawable units can differ from bitmap pixels through density scaling. A 1000 px
            // bitmap shown as a 500 wide drawable gives sx 2, so drawable x 100 is pixel 200.
            float sx = (float) bitmap.getWidth() / drawable.getIntrinsicWidth();
            float sy = (float) bitmap.getHeight() / drawable.getIntrinsicHeight();
            // The clamps keep at least a 1 by 1 area inside the bitmap, which createBitmap
            // requires.
            left = Math.min(right - 1, Math.max(0, Math.round(r.left * sx)));
            top = Math.min(bottom - 1, Math.max(0, Math.round(r.top * sy)));
            right = Math.max(left + 1, Math.min(bitmap.getWidth(), Math.round(r.right * sx)));
            bottom = Math.max(top + 1, Math.min(bitmap.getHeight(), Math.round(r.bottom * sy)));
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        // createBitmap may hand back the source itself; callers recycle the result, so copy it.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return cropped == bitmap ? bitmap.copy(config, false) : cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || !updateWindow()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, and the side bands only the window's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, window.top, maskPaint);
        canvas.drawRect(0, window.bottom, w, h, maskPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, maskPaint);
        canvas.drawRect(window.right, window.top, w, window.bottom, maskPaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on a touch inside the window. Otherwise false is returned,
                // and the rest of the gesture is not delivered here.
                dragging = updateWindow() && window.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging && event.getPointerCount() == 1) {
                    // Each step is clamped so the window stays inside the image. dx lies between
                    // imageRect.left minus window.left (zero or less) and imageRect.right minus
                    // window.right (zero or more).
                    window.offset(clamp(x - lastX, imageRect.left - window.left, imageRect.right - window.right),
                            clamp(y - lastY, imageRect.top - window.top, imageRect.bottom - window.bottom));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        // Saved after every event except release, so each move is measured from the one before.
        lastX = x;
        lastY = y;
        return dragging;
    }

    /** Resets the window when the image or its placement changed; false when nothing is shown. */
    private boolean updateWindow() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return false;
        }
        RectF current = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(current);
        // The image matrix places the image within the padding. This offset turns that into view
        // coordinates, the ones touches use.
        current.offset(getPaddingLeft(), getPaddingTop());
        // A change of bounds, such as after a resize, also rebuilds the window, dropping any move
        // the user made.
        if (needsReset || !current.equals(imageRect)) {
            imageRect.set(current);
            window.set(imageRect);
            if (fixedAspectRatio) {
                // Finds the largest box of the ratio that fits the image. A 400 by 300 image at
                // 1:1 gives w = min(400, 300) = 300 and h = 300, centred.
                float w = Math.min(imageRect.width(), imageRect.height() * aspectX / aspectY);
                float h = w * aspectY / aspectX;
                window.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                        imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
            }
            needsReset = false;
        }
        return !imageRect.isEmpty();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
