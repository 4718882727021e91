package com.talvalia.smile.widget.Slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.talvalia.smile.widget.Slidelistview.wrap.SlideItemWrapLayout;

/**
 * A ListView whose rows slide sideways to show a back view: a row dragged to the right opens on
 * its left back view, to the left on its right back view, as far as the row's SlideMode allows.
 * Let go past half the back view's width, the row stays open; one row is open at a time.
 */
public class SlideListView extends ListView {

    public enum SlideMode {
        /** The row does not slide. */
        NONE,
        /** Only the left back view can be shown. */
        LEFT,
        /** Only the right back view can be shown. */
        RIGHT,
        /** Both back views can be shown. */
        BOTH
    }

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean sliding;
    private int touchedPosition = INVALID_POSITION;
    private SlideItemWrapLayout touchedItem;
    private SlideItemWrapLayout openItem;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private SlideMode modeOf(int position) {
        if (position == INVALID_POSITION || !(getAdapter() instanceof SlideBaseAdapter)) {
            return SlideMode.NONE;
        }
        return ((SlideBaseAdapter) getAdapter()).getSlideModeInPosition(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                touchedPosition = pointToPosition((int) downX, (int) downY);
                View child = touchedPosition == INVALID_POSITION ? null : getChildAt(touchedPosition - getFirstVisiblePosition());
                touchedItem = child instanceof SlideItemWrapLayout ? (SlideItemWrapLayout) child : null;
                if (openItem != null && openItem != touchedItem) {
                    close();
                }
                startOffset = touchedItem == null ? 0 : touchedItem.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!sliding && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    close();
                }
                if (!sliding && touchedItem != null && modeOf(touchedPosition) != SlideMode.NONE
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // From here the row takes the gesture: the list and the row's views let it go.
                    sliding = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        if (!sliding) {
            return super.dispatchTouchEvent(ev);
        }
        slide(ev);
        return true;
    }

    private void slide(MotionEvent ev) {
        SlideMode mode = modeOf(touchedPosition);
        float max = mode == SlideMode.LEFT || mode == SlideMode.BOTH ? touchedItem.getLeftBackWidth() : 0;
        float min = mode == SlideMode.RIGHT || mode == SlideMode.BOTH ? -touchedItem.getRightBackWidth() : 0;
        float offset = Math.max(min, Math.min(max, startOffset + ev.getX() - downX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchedItem.setOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                if (max > 0 && offset > max / 2) {
                    open(max);
                } else if (min < 0 && offset < min / 2) {
                    open(min);
                } else if (openItem == touchedItem) {
                    close();
                } else {
                    touchedItem.setOffset(0);
                }
                break;
        }
    }

    private void open(float offset) {
        touchedItem.setOffset(offset);
        openItem = touchedItem;
    }

    /**
     * Closes the open row, if one is.
     */
    public void close() {
        if (openItem == null) {
            return;
        }
        openItem.setOffset(0);
        openItem = null;
    }
}
