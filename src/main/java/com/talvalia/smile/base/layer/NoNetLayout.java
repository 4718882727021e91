/*
 * Shows a full-screen no-network placeholder: an image and text inside a refresh view, under a
 * title bar, all inflated from layout_no_net into this RelativeLayout. The constructor inflates
 * and caches each child view, turns off both pull gestures, and makes a tap on the image open a
 * dialog whose positive button launches the system Wi-Fi settings. attachToActivity inserts the
 * layout into an activity's view tree. After that, setText, setImage, setData and recoveryData
 * swap the message, and the title methods show, hide or rename the bar.
 */
package com.talvalia.smile.base.layer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.R;
import com.talvalia.smile.utils.FUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

public class NoNetLayout extends RelativeLayout {
    private Context mContext;
    private View mRootView;
    private ImageView mImageIv;
    private TextView mTextTv;
    private XRefreshView mRefreshRv;
    private RelativeLayout mBgRl;
    protected RelativeLayout mTitleBgRl;
    protected ImageView mTitleLeftIv;
    protected TextView mTitleLeftTv;
    protected ImageView mTitleRightIv;
    protected TextView mTitleRightTv;
    protected TextView mTitleTv;
    /**
     * Defaults that recoveryData restores; setText and setImage change only the views, never these
     * fields.
     */
    private String defText = "暂无网络";
    private int defImage = R.drawable.icon_king_no_net;

    public NoNetLayout(Context ctx) {
        super(ctx);
        mContext = ctx;
        // With this as the root, View.inflate adds the layout's children to this view and returns
        // this, so mRootView is the layout itself and is what attachToActivity later adds to the
        // activity.
        mRootView = View.inflate(ctx, R.layout.layout_no_net, this);
        mRootView.setBackgroundResource(R.color.white);
        mTextTv = FUtil.findViewById(mRootView, R.id.text);
        mImageIv = FUtil.findViewById(mRootView, R.id.image);
        mRefreshRv = FUtil.findViewById(mRootView, R.id.refresh);
        mBgRl = FUtil.findViewById(mRootView, R.id.bg);
        // Both pull gestures start disabled, so dragging the refresh view triggers neither loading
        // nor refreshing.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setPullRefreshEnable(false);
        // Same ids that ComTitleSystemBinding binds for its title bar; the fields are protected so
        // subclasses can reach them.
        mTitleBgRl = FUtil.findViewById(mRootView, R.id.com_title_bg_rl);
        mTitleLeftIv = FUtil.findViewById(mRootView, R.id.com_title_left_iv);
        mTitleLeftTv = FUtil.findViewById(mRootView, R.id.com_title_left_tv);
        mTitleRightIv = FUtil.findViewById(mRootView, R.id.com_title_right_iv);
        mTitleRightTv = FUtil.findViewById(mRootView, R.id.com_title_right_tv);
        mTitleTv = FUtil.findViewById(mRootView, R.id.com_title);
        mImageIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the constructor's context; both the dialog and the settings launch
                // run on it.
                setNetworkMethod(mContext);
            }
        });
    }

    /**
     * 提示对话框
     */
    private void setNetworkMethod(final Context context) {
        new AlertDialog.Builder(context).setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The Wi-Fi settings screen opens only from the positive button; the
                        // negative button just dismisses the dialog.
                        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 将当前布局添加到Activity的内容布局上
     */
    public View attachToActivity(Activity activity) {
        // 当前页面的背景
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // If the theme's windowBackground is not a resource reference, 0 is returned, and
        // setBackgroundResource(0) then clears the background.
        int background = a.getResourceId(0, 0);
        a.recycle();
        // Walks two levels down from the decor view, taking child 0 each time; both views must be
        // ViewGroups, or the casts throw ClassCastException.
        ViewGroup activityRoot = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        activityRoot = (ViewGroup) activityRoot.getChildAt(0);
        activityRoot.setBackgroundResource(background);
        // Inserted at child index 3, so the target must already have at least three children;
        // otherwise addView throws IndexOutOfBoundsException.
        activityRoot.addView(mRootView, 3);
        return mRootView;
    }

    /**
     * 设置内容
     */
    public void setText(String text) {
        if (mTextTv != null) {
            mTextTv.setText(text);
        }
    }

    /**
     * 设置图片
     */
    public void setImage(int image) {
        if (mImageIv != null) {
            mImageIv.setImageResource(image);
        }
    }

    /**
     * Same as calling setText and then setImage; each call is skipped if its view was not found.
     */
    public void setData(String text, int image) {
        setText(text);
        setImage(image);
    }

    /**
     * 还原图标和文字
     */
    public void recoveryData() {
        setText(defText);
        setImage(defImage);
    }

    /**
     * 隐藏title栏
     */
    public void hideTitle() {
        if (mTitleBgRl != null) {
            mTitleBgRl.setVisibility(GONE);
        }
    }

    /**
     * 显示title栏
     */
    public void showTitle() {
        if (mTitleBgRl != null) {
            mTitleBgRl.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置title文本内容
     */
    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (mRefreshRv != null) {
            mRefreshRv.stopRefresh();
        }
    }

    /**
     * 刷新
     */
    private void setRefresh(final XRefreshView.SimpleXRefreshListener refreshListener) {
        if (mRefreshRv != null) {
            mRefreshRv.setPullRefreshEnable(true);
            mRefreshRv.setXRefreshViewListener(refreshListener);
        }
    }

    public void startRefresh() {
        if (mRefreshRv != null) {
            mRefreshRv.startRefresh();
        }
    }
}
