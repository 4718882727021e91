/*
 * Draws 27 labels in equal slots down its height and maps the height of a touch to one of them:
 * while the finger is down or moving, the slot under it becomes the chosen one, drawn in its own
 * color, reported once to the listener and shown in the text view; lifting or cancelling clears
 * the choice, the background and that text view.
 */
package com.talvalia.smile.widget.Sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvalia.smile.R;

/**
 * A column of letters A to Z and "#" beside a list: touching or sliding over a letter tells the
 * listener, and shows the letter large in the text view set by setTextView while the finger is
 * down.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textView;
    /**
     * Index into LETTERS of the letter under the finger, -1 while there is none.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDimension(R.dimen.picker_sidebar_text_size));
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == chosen ? R.color.picker_sidebar_letter_chosen : R.color.picker_sidebar_letter));
            // Centers the letter in its slot: with a height of 540 each slot is 20 pixels, so
            // letter 3 sits in the middle of 60 to 80, its baseline moved down by half the glyph's
            // ascent plus descent.
            float baseline = slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else {
            setBackgroundColor(getResources().getColor(R.color.picker_sidebar_pressed));
            // Scales the touch height to the 27 slots and truncates: at a height of 540, y = 115
            // gives 5.75, so "F"; y = 540 or beyond gives 27 or more and changes nothing.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index != chosen && index >= 0 && index < LETTERS.length) {
                chosen = index;
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (textView != null) {
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        // Answers true so that the moves and the lift after a down keep coming here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
