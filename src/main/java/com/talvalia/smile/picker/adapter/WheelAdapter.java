package com.talvalia.smile.picker.adapter;

/**
 * Wheel adapter interface
 *
 * @param <T>
 */
public interface WheelAdapter<T> {
    /**
     * Gets count of items
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    public T getItem(int index);

    /**
     * Gets index of a item
     *
     * @return the index of the item or -1 if item was not found
     */
    public int indexOf(T o);
}
