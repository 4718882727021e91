/*
 * Wraps BaseAdapter for rows known only by their index. The subclass supplies a fresh holder
 * object and fills it for a position, while getView inflates and tags new rows and reuses the
 * tagged holder of recycled ones.
 */
package com.talvalia.smile.base.android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvalia.smile.utils.FUtil;

/**
 * A list adapter of count rows of one layout: each row gets a holder from newHolder(), bound by
 * FUtil with the holder's TAG, and padData fills it.
 */
public abstract class KingAdapter extends BaseAdapter {
    private int count;
    private final int layoutRes;

    public KingAdapter(int count, int layoutRes) {
        this.count = count;
        this.layoutRes = layoutRes;
    }

    /**
     * Sets the count before notifying, so the list reads the new size on its next pass.
     */
    public void notifyDataSetChanged(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself; subclasses look up their own data in padData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            holder = newHolder();
            FUtil.findViewInItem(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder made for it, so newHolder runs only once
            // per inflated row.
            holder = convertView.getTag();
        }
        padData(position, holder);
        return convertView;
    }

    public abstract void padData(int position, Object holder);

    public abstract Object newHolder();
}
