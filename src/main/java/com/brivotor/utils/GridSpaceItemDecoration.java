/*
 * Adds gutters around RecyclerView grid cells so every column keeps the same width, and returns
 * default offsets for non-grid layouts or a non-positive span count. Column and row come from the
 * adapter position, which assumes each item fills one span. Inner rows share a half-space on each
 * side, while the first row gets a full top space.
 */
package com.brivotor.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public GridSpaceItemDecoration(final int horizontalSpace, final int verticalSpace) {
        super();
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect,
                               @NonNull final View view,
                               @NonNull final RecyclerView parent,
                               @NonNull final RecyclerView.State state) {
        final int childPosition = parent.getChildAdapterPosition(view);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        final int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (spanCount <= 0) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // With spanCount 3: position 7 gives column 1, row 2.
        final int column = childPosition % spanCount;
        final int row = childPosition / spanCount;

        // An inner gap is split between its two neighbours, adding up to one full
        // horizontalSpace, and every item gets the same total offset. Outer edges get a full
        // space, so all gutters match.
        outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
        // With spanCount 3 and horizontalSpace 30: column 0 gets left 30, right 10; column 1 gets
        // 20, 20; column 2 gets 10, 30. Each inner gap is 10 + 20 = 30 and each item's total is
        // 40.
        outRect.right = (column + 1) * horizontalSpace / spanCount;
        // Pins the outer edges to a full space, whatever rounding the division gives.
        if (column == 0) {
            outRect.left = horizontalSpace;
        }
        if (column == spanCount - 1) {
            outRect.right = horizontalSpace;
        }
        // With verticalSpace 10, one row's bottom 5 and the next row's top 5 make a 10 gap; the
        // last row keeps only 5 below.
        outRect.top = verticalSpace / 2;
        outRect.bottom = verticalSpace / 2;
        if (row == 0) {
            outRect.top = verticalSpace;
        }
    }
}
