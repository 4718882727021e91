/*
 * Extends ScrollView so that dragging down at the top stretches a descendant view tagged "header"
 * and dragging up at the bottom stretches one tagged "footer", by raising the height in their
 * layout params. onSizeChanged finds the tagged views and records their starting heights.
 * onTouchEvent grows them as the finger moves and, on release, starts a Scroller from the current
 * height back to the recorded one. computeScroll then writes the Scroller's current value into the
 * height on each frame and calls the listeners, whose finish callback fires once the animation
 * ends. onScrollChanged also shifts the tagged views' content while scrolling, for a parallax
 * effect.
 */
package com.talvalia.smile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

/**
 * 可下拉放大头部、在底部上拉拉伸底部View的ScrollView,头部/底部View通过tag "header"/"footer"查找
 */
public class ZoomScrollView extends ScrollView {
    private static final String TAG_HEADER = "header";
    private static final String TAG_FOOTER = "footer";

    /**
     * Divides finger movement before it is added to the height: with 1.5, a 30 px drag adds 20 px.
     */
    private float sensitive = 1.5f; // 阻力系数(阻尼系数),越大,滑动的时候越费劲
    private int zoomTime = 500; // 回弹时间
    private boolean isParallax = true; // 滚动时头部/底部View是否视差移动
    private boolean isZoomEnable = true; // 是否允许放大

    private float lastEventX = 0;
    private float lastEventY = 0;
    /**
     * Set once a gesture's starting point has been recorded, so a move event with no preceding
     * down still gets a baseline.
     */
    private boolean isActionDown = false;
    /**
     * True while the header is taller than its recorded height during a drag; it makes
     * onTouchEvent keep the event from ScrollView's own scrolling.
     */
    private boolean isZooming = false;
    /**
     * isStartScroll and isStartPullDown mark that computeScroll animated the header or the footer,
     * so each finish callback is sent once when the Scroller stops.
     */
    private boolean isStartScroll = false;
    private boolean isStartPullDown = false;

    //按下位置
    private float downX;
    /**
     * downX and downY measure total travel, to tell a vertical drag from a horizontal one;
     * lastEventY gives the step per event.
     */
    private float downY;
    private int touchSlop; //系统认为移动的最小值，大于这个值，就是滑动了

    private View headerView;
    private View footerView;
    private View childView; // 滑动view
    /**
     * Heights read from the layout params in onSizeChanged; stretching never goes below them, and
     * the spring-back returns to them.
     */
    private int headerHeight;
    private int footerHeight;

    /**
     * Live layout params that are edited and reapplied; the tagged views' parent must give them
     * MarginLayoutParams, or the cast in onSizeChanged fails.
     */
    private ViewGroup.MarginLayoutParams headerParams;
    private ViewGroup.MarginLayoutParams footerParams;

    private OnPullZoomListener pullZoomListener;
    public OnPullDownZoomListener pullDownZoomListener;

    /**
     * One Scroller shared by header and footer; its Y value carries a height, not a scroll offset.
     */
    private Scroller scroller;

    public ZoomScrollView(Context context) {
        this(context,null);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Scaled touch slop in pixels for this device; vertical travel must exceed it before
        // stretching begins.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // childView is taken after measuring, so isBottom and the footer parallax can read its
        // measured height; both rely on onMeasure having run.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 这里只认为ScrollView中只有一个子View==>>childView
        childView = getChildAt(0); // 获取滑动View
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        findTagViews(this); // 找标签View
        if (headerView != null) {
            headerParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
            // Needs an explicit pixel height in the layout, since this value is used as a size in
            // the clamps and in the spring-back.
            headerHeight = headerParams.height; // 获取头布局原始高度
        }
        if (footerView != null) {
            footerParams = (ViewGroup.MarginLayoutParams) footerView.getLayoutParams();
            footerHeight = footerParams.height; // 获取底部布局原始高度
        }
        // Returns to the top after each size change.
        smoothScrollTo(0, 0);
    }

    /**
     * 在ViewTree中查找Tag
     *
     * @param parent ViewTree
     */
    private void findTagViews(View parent) {
        // Walks depth-first over the descendants of parent, not parent itself; it is called with
        // this, so the else branch runs only if a non-ViewGroup is passed in.
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                try {
                    // A tag that is not a String throws ClassCastException, which is caught and
                    // logged so the search goes on, including into that child's own children.
                    String tag = (String) child.getTag();
                    if (tag != null) {
                        // The null checks keep the first view found in depth-first order when
                        // several share a tag, and keep earlier matches on later size changes.
                        if (TAG_HEADER.equals(tag) && headerView == null) {
                            headerView = child;
                        }
                        if (TAG_FOOTER.equals(tag) && footerView == null) {
                            footerView = child;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (child instanceof ViewGroup) {
                    findTagViews(child);
                }
            }
        } else {
            try {
                String tag = (String) parent.getTag();
                if (tag != null) {
                    if (TAG_HEADER.equals(tag) && headerView == null) {
                        headerView = parent;
                    }
                    if (TAG_FOOTER.equals(tag) && footerView == null) {
                        footerView = parent;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 视差滚动
        if (isParallax) {
            if (headerView != null) {
                // For scrollY t between 0 and the header height, the header's content is scrolled
                // by -0.65t: at t = 100 it is drawn 65 px lower inside the header, which itself
                // moved up 100, so it appears to rise only 35 px.
                if (t >= 0 && t <= headerHeight) {
                    headerView.scrollTo(0, - (int) (t * 0.65));
                } else {
                    // 防止头部下拉距离大于初始高度的时候,能滑出去
                    headerView.scrollTo(0, 0);
                }
            }
            if (footerView != null) {
                // The footer's content is shifted by 0.65 of scrollY only once scrollY reaches the
                // child's measured height; otherwise it is reset to 0.
                if (t >= childView.getMeasuredHeight()) {
                    footerView.scrollTo(0, (int) (t * 0.65));
                } else {
                    footerView.scrollTo(0, 0);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isZoomEnable) {    // 不是处于可缩放模式,执行系统的onTouchEvent
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastEventX = x;
                downX = x;
                lastEventY = y;
                downY = y;
                scroller.abortAnimation(); // 停止Scroller
                isActionDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive here with no down, e.g. when ScrollView takes over a gesture
                // that a child started, so the baseline is set on the first move instead.
                if (!isActionDown) {
                    lastEventX = x;
                    downX = x;
                    lastEventY = y;
                    downY = y;
                    scroller.abortAnimation(); // 停止Scroller
                    isActionDown = true;
                }
                // moveX and moveY are total travel since the baseline and decide the direction; dy
                // is the step since the last event and decides how much to stretch.
                float moveX = Math.abs(x - downX);
                float moveY = Math.abs(y - downY);
                float dy = y - lastEventY;
                int newHeight;
                this.lastEventY = y;
                if (isTop() && moveY > moveX && moveY > touchSlop && headerView != null) {
                    // 顶部竖直下拉时放大头部
                    newHeight = (int) (headerParams.height + dy / sensitive + 0.5);
                    // The new height adds dy/sensitive, rounded: from 300 with dy 30 and sensitive
                    // 1.5 it is (int)(300 + 20 + 0.5) = 320. Dragging back up makes dy negative
                    // and shrinks it, but never below the recorded height, where zooming ends.
                    if (newHeight <= headerHeight) {
                        newHeight = headerHeight;
                        isZooming = false;
                    } else {
                        isZooming = true;
                    }
                    headerParams.height = newHeight;
                    headerView.setLayoutParams(headerParams);
                    if (pullZoomListener != null) {
                        // Reports the recorded and current heights on every qualifying move,
                        // including moves clamped to the recorded height.
                        pullZoomListener.onPullZoom(headerHeight, headerParams.height);
                    }
                }
                // Only upward steps (dy < 0) count, and abs turns them into growth: from 100 with
                // dy -15 the footer becomes (int)(100 + 10 + 0.5) = 110; moving down does not
                // shrink it during the drag.
                if (isBottom() && dy < 0 && footerView != null && moveY > moveX && moveY > touchSlop) {
                    dy = Math.abs(dy);
                    // 底部竖直上拉时拉伸底部
                    newHeight = (int) (footerParams.height + dy / sensitive + 0.5);
                    if (newHeight <= footerHeight) {
                        newHeight = footerHeight;
                    }
                    footerParams.height = newHeight;
                    footerView.setLayoutParams(footerParams);
                    if (pullDownZoomListener != null) {
                        pullDownZoomListener.onPullDownZoom(footerHeight, footerParams.height);
                    }
                }
                // While the header is stretched, the || short-circuits and the super call is
                // skipped, so ScrollView does not also scroll the content.
                return isZooming || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isActionDown = false;
                // Springs back from the current height: at 420 with a recorded 300, the Scroller
                // runs from 420 by -120 over zoomTime ms.
                if(isZooming){
                    // 回弹动画开始
                    int dh = -(headerParams.height - headerHeight);
                    scroller.startScroll(0, headerParams.height, 0, dh, zoomTime);
                    isZooming = false;
                    // Schedules a redraw, so computeScroll runs on the next frame.
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                // Starts whenever the view is at the bottom and has a footer, even with no
                // stretch, in which case the animation covers zero distance; because there is one
                // Scroller, this replaces a header animation started just above.
                if(isBottom() && footerView != null) {
                    // 回弹动画开始
                    int dh = -(footerParams.height - footerHeight);
                    scroller.startScroll(0, footerParams.height, 0, dh, zoomTime);
                    isZooming = false;
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
        }
        return isZooming || super.onTouchEvent(ev);
    }

    private boolean isTop() {
        // Also true whenever the content fits inside the view.
        return getScrollY() <= 0;
    }

    private boolean isBottom() { // 判断是否滑到了底部
        // E.g. a child 2000 px tall in an 800 px view is at the bottom from scrollY 1200; short
        // content counts as both top and bottom.
        return childView.getMeasuredHeight() <= getScrollY() + getHeight();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset advances the Scroller and returns false once it has finished, which
        // is when the finish callbacks run.
        if (scroller.computeScrollOffset()) { // scroller动画是否仍在进行
            // Header and footer are each updated only while at their edge, so with short content
            // both take the same Scroller value.
            if (isTop() && headerView != null) {
                isStartScroll = true;
                headerParams.height = scroller.getCurrY();
                headerView.setLayoutParams(headerParams);
                ViewCompat.postInvalidateOnAnimation(this); // 更新界面
                if (pullZoomListener != null) {
                    pullZoomListener.onPullZoom(headerHeight, headerParams.height);
                }
            }

            if (isBottom() && footerView != null) {
                isStartPullDown = true;
                footerParams.height = scroller.getCurrY();
                footerView.setLayoutParams(footerParams);
                ViewCompat.postInvalidateOnAnimation(this); // 更新界面
            }

        } else {
            // Each finish callback fires at most once per animation that resized its view, because
            // the flag is cleared before the call.
            if (pullZoomListener != null && isStartScroll) {
                isStartScroll = false;
                pullZoomListener.onPullFinish();
            }

            if (pullDownZoomListener != null && isStartPullDown) {
                isStartPullDown = false;
                pullDownZoomListener.onPullDownFinish();
            }
        }
    }

    /**
     * 设置阻尼系数
     *
     * @param sensitive 阻尼系数,越大,滑动的时候越费劲
     */
    public void setSensitive(float sensitive) {
        this.sensitive = sensitive;
    }

    /**
     * 设置滚动时是否视差移动
     *
     * @param isParallax true,滚动时头部/底部View视差移动
     */
    public void setIsParallax(boolean isParallax) {
        // Read in onScrollChanged on each scroll; turning it off leaves the tagged views at
        // whatever content offset they last had.
        this.isParallax = isParallax;
    }

    /**
     * 设置是否可以缩放(放大)
     *
     * @param isZoomEnable true,手指可以滑动放大缩小
     */
    public void setIsZoomEnable(boolean isZoomEnable) {
        // When false, onTouchEvent passes every event straight to ScrollView, so no stretching or
        // spring-back starts.
        this.isZoomEnable = isZoomEnable;
    }

    /**
     * 设置缩放动画时间
     *
     * @param zoomTime 缩放动画时间,单位ms
     */
    public void setZoomTime(int zoomTime) {
        // Read when an animation starts, so a change applies from the next release.
        this.zoomTime = zoomTime;
    }

    public void setPullZoomListener(OnPullZoomListener pullZoomListener) {
        this.pullZoomListener = pullZoomListener;
    }

    /**
     * Sets the same field as the public pullDownZoomListener, which can also be assigned directly.
     */
    public void setPullDownZoomListener(OnPullDownZoomListener pullDownZoomListener) {
        this.pullDownZoomListener = pullDownZoomListener;
    }

    /**
     * onPullZoom gets the recorded and current header heights during drags and during the
     * spring-back; onPullFinish follows an animation that resized the header.
     */
    public interface OnPullZoomListener {
        void onPullZoom(int originHeight, int currentHeight);
        void onPullFinish();
    }

    /**
     * onPullDownZoom is called only during drags, not while the footer springs back;
     * onPullDownFinish follows an animation that resized the footer.
     */
    public interface OnPullDownZoomListener {
        void onPullDownZoom(int originHeight, int currentHeight);
        void onPullDownFinish();
    }

}
