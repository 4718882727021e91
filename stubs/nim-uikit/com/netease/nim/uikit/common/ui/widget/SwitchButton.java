/*
 * Stand-in for the NetEase IM UIKit's SwitchButton, which no registry serves: an on/off switch
 * drawn as a rounded track with a knob (blue track, knob right when on; grey, knob left when off).
 * A tap flips it and tells the listener; setCheck sets the state without telling it.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchButton extends View {
    private static final int ON_COLOR = 0xFF1E6FD9;
    private static final int OFF_COLOR = 0xFFCCCCCC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnChangedListener onChangedListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(!checked);
                if (onChangedListener != null) {
                    onChangedListener.OnChanged(SwitchButton.this, checked);
                }
            }
        });
    }

    public void setCheck(boolean check) {
        checked = check;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }

    public interface OnChangedListener {
        void OnChanged(View view, boolean checkState);
    }
}
