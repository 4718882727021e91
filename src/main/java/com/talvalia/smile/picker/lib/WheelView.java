/*
 * Draws a vertical wheel of text rows from a WheelAdapter and turns it by touch. Each move calls
 * turn, which adds the drag to offset and carries whole rows into currentItem so that offset stays
 * within half a row. onDraw places each row relative to the middle, shifted by offset. On release
 * offset is cleared, so the row already nearest the middle settles there. With no adapter or no
 * items, nothing is drawn and touches go to the default View handling.
 */
package com.talvalia.smile.picker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvalia.smile.R;
import com.talvalia.smile.picker.adapter.WheelAdapter;

/**
 * A wheel of text rows: the row in the middle, between the two lines, is the current item. A drag
 * turns the wheel row by row; on release the nearest row settles in the middle. A cyclic wheel
 * runs on from the last row to the first.
 */
public class WheelView extends View {
    /**
     * Sets the default height. onDraw draws one more row on each side, so a row sliding in at an
     * edge is already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private boolean cyclic = true;
    private int currentItem;
    /** How far the wheel is turned past the current item, less than half a row either way. */
    private float offset;
    private float lastY;
    private final float itemHeight;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = getResources().getDimension(R.dimen.picker_item_height);
        float textSize = getResources().getDimension(R.dimen.picker_text_size);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(getResources().getColor(R.color.picker_text_center));
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(getResources().getColor(R.color.picker_text_out));
        dividerPaint.setColor(getResources().getColor(R.color.picker_divider));
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for five rows, cut to an int. resolveSize lets an exact or at-most size
        // from the parent override it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = itemsCount();
        // i runs from -3 to 3. The count check ends the loop when there are no items, so the
        // modulo below never divides by zero.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1 && count > 0; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // This also wraps negative indexes. With 10 items, currentItem 0 and i -2 give (-2
                // % 10 + 10) % 10 = 8.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : outPaint;
            // Row i sits i rows from the middle, moved up by offset. Subtracting half of descent
            // plus ascent (ascent is negative) centres the glyphs on that line.
            float baseline = centerY + i * itemHeight - offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                turn(lastY - event.getY());
                lastY = event.getY();
                break;
            // Release, cancel and any other action drop the partial turn, and the nearest row
            // shows in the middle.
            default:
                offset = 0;
                break;
        }
        invalidate();
        return true;
    }

    /** Turns the wheel by dy pixels: upwards (dy above 0) brings the later rows to the middle. */
    private void turn(float dy) {
        int count = itemsCount();
        offset += dy;
        // Each pass takes one row. With itemHeight 40 and offset 0, a dy of 50 gives offset 50, so
        // currentItem moves on one and offset becomes 10. A non-cyclic wheel stops at the last
        // item.
        while (offset > itemHeight / 2 && (cyclic || currentItem < count - 1)) {
            currentItem = (currentItem + 1) % count;
            offset -= itemHeight;
        }
        // Adding count before the modulo keeps the index from going negative.
        while (offset < -itemHeight / 2 && (cyclic || currentItem > 0)) {
            currentItem = (currentItem - 1 + count) % count;
            offset += itemHeight;
        }
        // At the ends of a non-cyclic wheel, any pull past the end is dropped, so no empty space
        // turns into the middle.
        if (!cyclic && (currentItem == count - 1 && offset > 0 || currentItem == 0 && offset < 0)) {
            offset = 0;
        }
    }
}
