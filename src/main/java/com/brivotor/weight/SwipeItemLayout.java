/*
 * Lays out a row with its content child filling the view and the other children placed one after
 * another past its right edge, then reveals them by scrolling between 0 and the menu's total
 * width. onInterceptTouchEvent and onTouchEvent share downX, downY, lastX and dragging; a move
 * becomes a drag only once it is sideways beyond the touch slop, and on release the scroll snaps
 * fully open or closed.
 */
package com.brivotor.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is its content and whose other children are a menu to the right
 * of it: dragging left opens the menu, dragging right (or closeMenu) closes it.
 */
public class SwipeItemLayout extends ViewGroup {
    private final int touchSlop;
    /**
     * Sum of the menu children's measured widths, set in onMeasure; it is the upper end of the
     * scroll range.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least one child, and the first child sets the row's height.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // Menu children size to their own width and take exactly the content's height.
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += item.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        // Menu children start at the row's right edge, off screen until scrolled in.
        int x = width;
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.layout(x, 0, x + item.getMeasuredWidth(), b - t);
            x += item.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfSideways(event);
            lastX = event.getX();
        }
        // Once a sideways drag starts, returning true takes the rest of the gesture away from the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(event);
                if (dragging) {
                    // A finger moving left scrolls the menu in: scrollX 20 with lastX 100 and x 90
                    // gives 30, clamped to 0..menuWidth.
                    scrollTo((int) Math.max(0, Math.min(menuWidth, getScrollX() + lastX - event.getX())), 0);
                }
                lastX = event.getX();
                return dragging || super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps to the nearer end: with menuWidth 200, scrollX 120 opens fully and 90
                    // closes.
                    scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startDragIfSideways(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        // The sideways distance from the down point must pass the slop and exceed the vertical
        // distance, so vertical scrolls still reach the list.
        if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
            dragging = true;
            setPressed(false);
            cancelLongPress();
            // Keeps the parent, such as a scrolling list, from intercepting the rest of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
