/*
 * Sweeps a white band across the text: each size change builds a gradient for the text paint, and
 * each draw shifts that gradient a step to the right and schedules the next frame.
 */
package com.talvalia.smile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text a band of light sweeps across, again and again.
 */
public class ShimmerTextView extends TextView {
    private LinearGradient gradient;
    private final Matrix matrix = new Matrix();
    private float translate;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, 0xFFFFFFFF, color},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null) {
            // Steps by a twentieth of the width and starts over once past twice the width; with a
            // width of 200 the band, centered at -100 before shifting, crosses the text while the
            // shift runs from 100 to 300.
            translate = translate > 2 * getWidth() ? 0 : translate + getWidth() / 20f;
            matrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(50);
        }
    }
}
