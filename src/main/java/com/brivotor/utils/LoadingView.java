/*
 * Draws an endless circular loading indicator: a full background ring with a colored arc that
 * grows from the top into a full circle and then shrinks away from its start. Resource defaults
 * and XML attributes are resolved once in the constructor, before the paint is built with the
 * stroke width. onSizeChanged builds the rectangle that onDraw draws into, and onMeasure turns
 * wrap_content into a square. Each onDraw moves the shared progress forward by the wall-clock time
 * elapsed and calls invalidate, so the view keeps redrawing itself for as long as it is drawn.
 */
package com.brivotor.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brivotor.R;

/**
 * Description : LoadingView
 * PackageName : com.brivotor.utils
 */

public class LoadingView extends View {
    private Paint paint;
    /**
     * Stroke-inset bounds of the ring; null until the first onSizeChanged.
     */
    private RectF drawArea;

    //动画进度（0-1）
    private float animationProgress;
    //每毫秒的进度增量
    private float animationStepSize;
    //上次显示到界面时的时间（毫秒）
    private long lastDrawTimeMillis;

    private int strokeWidth;
    private int strokeColor;
    private int backgroundStrokeColor;
    /**
     * Length of one full grow-and-shrink cycle in milliseconds; its reciprocal becomes
     * animationStepSize.
     */
    private int animationDuration;

    /* 视图默认大小 */
    private int viewDefaultSize;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resolveAttributes(context, attrs);
        initializePaint();
    }

    /**
     * Resource defaults load first and XML values override them when present. The styleable
     * entries are read by index, and each falls back to its resource default if unset. This must
     * run before initializePaint, which reads strokeWidth.
     */
    private void resolveAttributes(Context context, AttributeSet attrs) {
        strokeColor = ContextCompat.getColor(context, R.color.loadingViewDefaultStrokeColor);
        backgroundStrokeColor = ContextCompat.getColor(context, R.color.loadingViewDefaultBackgroundStrokeColor);
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.loadingViewDefaultStrokeWidth);
        viewDefaultSize = context.getResources().getDimensionPixelOffset(R.dimen.loadingViewDefaultSize);
        animationDuration = context.getResources().getInteger(R.integer.loadingViewDefaultDuration);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            strokeWidth = typedArray.getDimensionPixelOffset(8, strokeWidth);
            strokeColor = typedArray.getColor(7,
                    strokeColor);
            backgroundStrokeColor = typedArray.getColor(2, backgroundStrokeColor);
            animationDuration = typedArray.getInt(0, animationDuration);
            typedArray.recycle();
        }

        // For example, a 1000 ms duration gives 0.001 progress per millisecond.
        animationStepSize = (1f / animationDuration);
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        // onDraw sets the paint color from this field on every frame, so invalidating is enough to
        // apply it.
        invalidate();
    }

    //初始化画笔
    private void initializePaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centered on the oval's edge, so insetting by half its width keeps it
        // inside the view; for example, a 10 px stroke in a 100 px view gives bounds from 5 to 95.
        float padding = strokeWidth / 2f;
        drawArea = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
    }

    /**
     * 处理视图大小
     *
     * @param widthMeasureSpec  wrap_content、match_parent、具体数值
     * @param heightMeasureSpec wrap_content、match_parent、具体数值
     */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //得到宽度和高度的测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST is treated as wrap_content.
        boolean isWidthWrapContent = widthMode == MeasureSpec.AT_MOST;
        boolean isHeightWrapContent = heightMode == MeasureSpec.AT_MOST;

        //如果宽度和高度模式都是 wrap_content，则设置默认值
        if (isWidthWrapContent && isHeightWrapContent) {
            // Both dimensions get the same EXACTLY spec, giving a square of the default size.
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewDefaultSize,
                    MeasureSpec.EXACTLY);
        }
        //仅当宽度模式为 wrap_content 时，将宽度设置为在高度上测量的值
        else if (isWidthWrapContent) {
            widthMeasureSpec = heightMeasureSpec;
        }
        //仅当高度模式为 wrap_content 时，将高度设置为在宽度上测量的值
        else if (isHeightWrapContent) {
            heightMeasureSpec = widthMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //旋转270°，使0°位于顶部
        canvas.rotate(270, getWidth() / 2f, getHeight() / 2f);
        //开始位置的角度(startAngle)
        float startAngle;
        //扫过的角度(sweepAngle)
        float sweepAngle;
        //前半段：从顶部开始画圆
        if (animationProgress < 0.5f) {
            //从0开始（起始点位置）
            startAngle = 0;
            // For example, progress 0.25 sweeps 180°, a half circle starting from the top.
            sweepAngle = (animationProgress * 2) * 360;
        }
        //后半段：起点前移，逐步消除圆弧
        else {
            // Rescales the second half to 0–1. For example, progress 0.75 gives a start of 180°
            // and a sweep of 180°, so the arc's end stays at 360° while its start catches up.
            float progress = (animationProgress - 0.5f) * 2;
            startAngle = progress * 360;
            sweepAngle = 360 - startAngle;
        }

        //绘制背景
        paint.setColor(backgroundStrokeColor);
        canvas.drawArc(drawArea, 0, 360, false, paint);
        //绘制动画
        paint.setColor(strokeColor);
        canvas.drawArc(drawArea, startAngle, sweepAngle, false, paint);

        //获取时间间隔，前后相减
        long currentTimeMillis = System.currentTimeMillis();
        // lastDrawTimeMillis is 0 before the first frame, so the first delta is huge and is caught
        // by the cap below.
        long timeDelta = currentTimeMillis - lastDrawTimeMillis;

        // At a 1000 ms duration, a 16 ms frame adds 0.016. Any delta over 1000 ms would exceed 1
        // and is replaced by a single step.
        float framePercent = timeDelta * animationStepSize;
        //间隔过长时只前进一个步长
        framePercent = framePercent > 1 ? animationStepSize : framePercent;

        animationProgress += framePercent;
        //进度超过1时重新开始
        if (animationProgress > 1) {
            // The value resets to 0 rather than wrapping, so any overshoot past 1 is dropped.
            animationProgress = 0;
        }

        lastDrawTimeMillis = currentTimeMillis;

        //继续重绘
        invalidate();
    }
}
