/*
 * Builds a no-data layer: a white view with an image, a message, a title bar and a pull-to-refresh
 * container, inflated from layout_no_data into itself. Pull refresh stays off until setRefresh
 * supplies a listener. attachToActivity inserts the layer into the activity's window hierarchy.
 * setData shows custom content, recoveryData restores the default message and image, and the title
 * helpers toggle or fill the title bar.
 */
package com.talvalia.smile.base.layer;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.R;
import com.talvalia.smile.utils.FUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

public class NoDataLayout extends FrameLayout {

    /**
     * Defaults written back by recoveryData.
     */
    private String defText = "暂无数据";
    private int defImage = R.drawable.nodata;

    /**
     * 根布局
     */
    private View mRootView;


    private ImageView mImageIv;
    private TextView mTextTv;

    private XRefreshView mRefreshRv;
    /**
     * 标题背景
     */
    protected RelativeLayout mTitleBgRl;
    /**
     * 标题左边Iv
     */
    protected ImageView mTitleLeftIv;
    /**
     * 标题右边Iv
     */
    protected ImageView mTitleRightIv;
    /**
     * 标题左侧Tv
     */
    protected TextView mTitleLeftTv;
    /**
     * 标题右侧Tv
     */
    protected TextView mTitleRightTv;
    /**
     * 标题
     */
    protected TextView mTitleTv;

    public NoDataLayout(Context context) {
        super(context);
        // Because this view is the inflate root, the returned view is this FrameLayout itself.
        mRootView = inflate(context, R.layout.layout_no_data, this);

        mRootView.setBackgroundResource(R.color.white);
        mTextTv = FUtil.findViewById(mRootView, R.id.text);
        mImageIv = FUtil.findViewById(mRootView, R.id.image);
        mRefreshRv = FUtil.findViewById(mRootView, R.id.refresh);
        mRefreshRv.setPullLoadEnable(false);
        // Pull-to-refresh stays disabled until setRefresh; since mRefreshRv is used here without a
        // check, the layout must contain it.
        mRefreshRv.setPullRefreshEnable(false);

        mTitleBgRl = FUtil.findViewById(mRootView, R.id.com_title_bg_rl);
        mTitleLeftIv = FUtil.findViewById(mRootView, R.id.com_title_left_iv);
        mTitleLeftTv = FUtil.findViewById(mRootView, R.id.com_title_left_tv);
        mTitleRightIv = FUtil.findViewById(mRootView, R.id.com_title_right_iv);
        mTitleRightTv = FUtil.findViewById(mRootView, R.id.com_title_right_tv);
        mTitleTv = FUtil.findViewById(mRootView, R.id.com_title);
    }


    /**
     * Same as LoadingLayout's attach, but inserts at index 2, so the target group needs two
     * children first; in LayerActivity the loading layer is attached just before this.
     */
    public View attachToActivity(Activity activity) {
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView.getChildAt(0);
        ViewGroup root = (ViewGroup) rootView.getChildAt(0);
        root.setBackgroundResource(background);
        root.addView(mRootView, 2);
        return mRootView;
    }

    public void setText(String text) {
        if (mTextTv != null) {
            mTextTv.setText(text);
        }
    }

    /**
     * 这里只能使用图片资源
     */
    public void setImage(int resId) {
        if (mImageIv != null) {
            // Sets the drawable directly instead of going through PictureUtil as LoadingLayout
            // does.
            mImageIv.setImageResource(resId);
        }
    }

    /**
     * 复用
     */
    public void setData(String text, int resId) {
        setText(text);
        setImage(resId);
    }

    /**
     * 恢复数据
     */
    public void recoveryData() {
        setText(defText);
        setImage(defImage);
    }


    /**
     * 刷新监听
     */

    public void setRefresh(XRefreshView.SimpleXRefreshListener listener) {
        if (mRefreshRv != null) {
            // Turns pull refresh on first; a null listener is passed through to XRefreshView as
            // is.
            mRefreshRv.setPullRefreshEnable(true);
            mRefreshRv.setXRefreshViewListener(listener);
        }
    }

    public void hideTitle() {
        if (mTitleBgRl != null) {
            mTitleBgRl.setVisibility(GONE);
        }
    }

    public void showTitle() {
        if (mTitleBgRl != null) {
            mTitleBgRl.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String text) {
        if (mTitleTv != null) {
            mTitleTv.setText(text);
        }
    }

    /**
     * 停止刷新
     */

    public void stopRefresh() {
        if (mRefreshRv != null) {
            mRefreshRv.stopRefresh();
        }
    }

    public void startRefresh() {
        if (mRefreshRv != null) {
            mRefreshRv.startRefresh();
        }
    }

    /**
     * Only hides the title's left image, and only when isShow is true and the view exists; false
     * does nothing and never makes the image visible.
     */
    public void showLeftIv(boolean isShow) {
        if (mTitleLeftIv != null && isShow) {
            mTitleLeftIv.setVisibility(GONE);
        }
    }

}
