package com.talvalia.smile.picker.listener;

/**
 * Listener interface
 */
public interface OnItemSelectedListener {
    /**
     * Called when an item is selected
     *
     * @param index the item index
     */
    void onItemSelected(int index);
}
