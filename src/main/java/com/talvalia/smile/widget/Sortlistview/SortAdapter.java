package com.talvalia.smile.widget.Sortlistview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvalia.smile.R;
import com.talvalia.smile.base.android.KingAdapter;

import java.util.List;

/**
 * The rows of a sorted list: each shows its name, and the first row of each letter shows the
 * letter above it.
 */
public class SortAdapter extends KingAdapter {
    private final List<SortModel> list;

    private class SortViewHolder {
        private String TAG = "sort";
        private TextView mLetterTv;
        private TextView mNameTv;
    }

    public SortAdapter(Context ctx, List<SortModel> list) {
        super(list.size(), R.layout.item_sort);
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position of the first row filed under the letter section, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object newHolder() {
        return new SortViewHolder();
    }

    @Override
    public void padData(int position, Object tag) {
        SortViewHolder holder = (SortViewHolder) tag;
        SortModel model = list.get(position);
        if (position == getPositionForSection(model.getSortLetters().toUpperCase().charAt(0))) {
            holder.mLetterTv.setVisibility(View.VISIBLE);
            holder.mLetterTv.setText(model.getSortLetters());
        } else {
            holder.mLetterTv.setVisibility(View.GONE);
        }
        holder.mNameTv.setText(model.getName());
    }
}
