/*
 * Makes header and footer rows of a grid span the span count given at construction, while every
 * other position takes one span.
 */
package com.talvalia.smile.widget.Refreshview.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private BaseRecyclerAdapter adapter;
    private int mSpanSize;

    public XSpanSizeLookup(BaseRecyclerAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isFooter(position) || adapter.isHeader(position);
        // Example: with spanSize 3, a header row fills all 3 columns and an ordinary item fills 1.
        return isHeaderOrFooter ? mSpanSize : 1;
    }

}
