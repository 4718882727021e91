package com.talvalia.smile.widget.Refreshview.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter as XSpanSizeLookup reads it: none of its positions is a header or a
 * load-more footer, so each item takes one cell of a grid row.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        return false;
    }
}
