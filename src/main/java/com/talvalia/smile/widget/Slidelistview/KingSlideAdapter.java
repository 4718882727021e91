/*
 * List adapter for sliding rows with a fixed item count and three layout ids (front, left back,
 * right back), returning the same ids for every position. Per-row slide mode, holder creation and
 * data binding are left to subclasses. getView creates a row view and holder only when no view is
 * recycled, lets FUtil.findViewInItem fill the holder from the view, and caches the holder as the
 * view tag. On reuse it reads the holder back from the tag, and in both cases it ends by calling
 * padData. Call notifyDataSetChanged(int) to change the count.
 */
package com.talvalia.smile.widget.Slidelistview;

import android.view.View;
import android.view.ViewGroup;

import com.talvalia.smile.utils.FUtil;
import com.talvalia.smile.utils.InitUtil;
import com.talvalia.smile.widget.Slidelistview.wrap.SlideItemWrapLayout;

public abstract class KingSlideAdapter extends SlideBaseAdapter {

    private Object viewHolder;

    private int size;
    private int mLayout;
    private int mLeftLayout;
    private int mRightLayout;

    /**
     * Replaces the stored count before refreshing, since getCount returns only this field.
     */
    public void notifyDataSetChanged(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public KingSlideAdapter(int size, int mLayout, int mLeftLayout, int mRightLayout) {
        super(InitUtil.mAppContext);
        this.size = size;
        this.mLayout = mLayout;
        this.mLeftLayout = mLeftLayout;
        this.mRightLayout = mRightLayout;
    }

    @Override
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        return padMode(position);
    }

    @Override
    public int getFrontViewId(int position) {
        return mLayout;
    }

    @Override
    public int getLeftBackViewId(int position) {
        return mLeftLayout;
    }

    @Override
    public int getRightBackViewId(int position) {
        return mRightLayout;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Items are just their positions; subclasses map positions to their own data in padData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createConvertView(position);
            viewHolder = newHolder();
            FUtil.findViewInItem(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = convertView.getTag();
        }
        // padData receives the row cast to SlideItemWrapLayout, so the view created for a row must
        // be of that type.
        padData(position, (SlideItemWrapLayout) convertView, viewHolder);
        return convertView;
    }

    /**
     * 给定义item view去配置数据
     */
    public abstract void padData(int position, SlideItemWrapLayout convertView, Object viewHolder);

    /**
     * 对于单个item的模式设置
     *
     * @param position
     * @return
     */
    public abstract SlideListView.SlideMode padMode(int position);

    /**
     * 创建 item 的 ViewHolder, 在 {@link #getView(int, View, ViewGroup)} 中绑定控件
     *
     * @return
     */
    public abstract Object newHolder();

}
