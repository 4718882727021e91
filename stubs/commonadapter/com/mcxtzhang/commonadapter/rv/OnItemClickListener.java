/*
 * Stand-in for mcxtzhang's CommonAdapter item listener, which no registry serves: told the
 * RecyclerView, the row's view, its item and its position.
 */
package com.mcxtzhang.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object o, int position);

    /**
     * Returns whether the long press was consumed.
     */
    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
