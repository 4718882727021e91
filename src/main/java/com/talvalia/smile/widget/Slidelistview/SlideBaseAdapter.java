package com.talvalia.smile.widget.Slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.talvalia.smile.widget.Slidelistview.wrap.SlideItemWrapLayout;

/**
 * Adapter of a SlideListView: each row is a front layout over a left and a right back layout
 * (0 for none), and each position says which way its row may slide.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
    protected Context mContext;

    public SlideBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract SlideListView.SlideMode getSlideModeInPosition(int position);

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    /**
     * A new row for the position: its three layouts inflated into one SlideItemWrapLayout.
     */
    protected View createConvertView(int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        SlideItemWrapLayout item = new SlideItemWrapLayout(mContext);
        int leftId = getLeftBackViewId(position);
        int rightId = getRightBackViewId(position);
        item.setViews(inflater.inflate(getFrontViewId(position), item, false),
                leftId == 0 ? null : inflater.inflate(leftId, item, false),
                rightId == 0 ? null : inflater.inflate(rightId, item, false));
        return item;
    }
}
