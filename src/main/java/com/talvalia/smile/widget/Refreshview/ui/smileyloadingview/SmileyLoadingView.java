/*
 * Draws a smiley that spins: each frame paints two filled dots as eyes and a 120-degree arc as the
 * smile, then, while the view is shown, advances the arc's start angle by 8 degrees and schedules
 * the next frame 30 ms later, so the animation keeps itself going by redrawing.
 */
package com.talvalia.smile.widget.Refreshview.ui.smileyloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvalia.smile.R;

/**
 * The smiley of the refresh header: two eyes over a smile that turns round while it is shown.
 */
public class SmileyLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF smile = new RectF();
    private float angle;

    public SmileyLoadingView(Context context) {
        this(context, null);
    }

    public SmileyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.widget_smiley));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx - size / 5f, cy - size / 8f, stroke / 1.5f, paint);
        canvas.drawCircle(cx + size / 5f, cy - size / 8f, stroke / 1.5f, paint);
        paint.setStyle(Paint.Style.STROKE);
        // For a 100-pixel view the stroke is 10, so the arc's radius is 40 and its 10-pixel stroke
        // stays inside the bounds; starting 30 degrees past three o'clock, the 120-degree sweep
        // covers the lower side.
        float radius = size / 2f - stroke;
        smile.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(smile, 30 + angle, 120, false, paint);
        if (isShown()) {
            angle = (angle + 8) % 360;
            postInvalidateDelayed(30);
        }
    }
}
