/*
 * Builds an abstract base activity that stacks three state layers (loading, no data, no network)
 * over a subclass's layout and switches which one is visible. onCreate attaches a slide view and
 * the three layers to the window's view tree. It then inflates the subclass layout from
 * loadLayout() and sets it as the content view. When isCheckNet is true, it also registers a
 * listener on the shared Network manager that maps "no network" to the no-net layer and any other
 * type to content. Subclasses call the show* methods, which all funnel into isShowWho; the title
 * and refresh helpers fan out to the layers. The listener is unregistered in onDestroy.
 */
package com.talvalia.smile.base.layer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.service.Network;
import com.talvalia.smile.widget.LeftSlideView;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

public abstract class LayerActivity extends FragmentActivity {
    /**
     * 根布局
     */
    protected View mRootView;
    /**
     * 网络加载工具类
     */
    protected Network network = KingApplication.getNetManager();
    /**
     * 是否检测网络变化
     */
    protected boolean isCheckNet = true;
    private NoDataLayout noDataLayout;
    private LoadingLayout loadingLayout;
    private NoNetLayout noNetLayout;
    private Context mContext;
    private LeftSlideView leftSlideView;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered; it stays null
     * when isCheckNet is false.
     */
    private Network.OnNetChangedListener netChangedListener;

    /**
     * 无数据状态
     */
    private final int NODATA = 2;
    /**
     * 无网络状态
     */
    private final int NONET = 3;
    /**
     * 正在加载状态
     */
    private final int LOADING = 1;
    /**
     * 加载内容状态
     */
    private final int CONTENT = 0;

    /**
     * 无数据时的显示
     */
    private View mNoDataView;
    /**
     * 无网络时的显示
     */
    private View mNoNetView;
    /**
     * 正在加载时的显示
     */
    private View mLoadingView;


    /**
     * Returns the layout resource that becomes the content state; it is called once per onCreate,
     * after the three layers have been attached.
     */
    protected abstract int loadLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the init calls below, because each layer is constructed with this
        // context.
        mContext = this;
        initRootView();
        // Order matters: the loading layer is inserted at child index 1 and the no-data layer at
        // index 2 of the same group, and ViewGroup.addView rejects an index past the current child
        // count, so swapping these calls, or overriding one without attaching a view, can break
        // the next insert.
        initLoadingView();
        initNoDataView();
        initNoNetView();

        // Inflated with a null parent, so the inflater does not apply the layout_ attributes of
        // the XML root.
        mRootView = View.inflate(mContext, loadLayout(), null);

        setContentView(mRootView);
        // Read only here, so a subclass must change isCheckNet before super.onCreate runs, for
        // example in its own field initializer.
        if (isCheckNet) {
            //监听网络变化时的回调
            network.setOnNetChangedListener(netChangedListener = new Network.OnNetChangedListener() {
                @Override
                public void onNetChanged(int netType) {
                    // Any type other than none switches to content, replacing a loading or
                    // no-data state that was showing.
                    if (netType == Network.NETWORK_NONE) {
                        showNoNet();
                    } else {
                        showContent();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared network manager from calling into the views of a destroyed activity.
        network.removeOnNetChangedListener(netChangedListener);
        super.onDestroy();
    }

    private void initRootView() {
        leftSlideView = new LeftSlideView(mContext);
        leftSlideView.attachToActivity(this);
    }

    protected void NoSlide() {
        leftSlideView.setSlide(false);
    }

    protected void YesSlide() {
        leftSlideView.setSlide(true);
    }


    /**
     * 无数据状态初始化view
     */
    protected void initNoDataView() {
        noDataLayout = new NoDataLayout(mContext);
        mNoDataView = noDataLayout.attachToActivity(this);
    }

    /**
     * 加载中状态初始化view
     */
    protected void initLoadingView() {
        loadingLayout = new LoadingLayout(mContext);
        mLoadingView = loadingLayout.attachToActivity(this);
    }

    /**
     * 无网络状态初始化view
     */
    protected void initNoNetView() {
        noNetLayout = new NoNetLayout(mContext);
        mNoNetView = noNetLayout.attachToActivity(this);
    }

    /**
     * Ends refreshing on the no-data and loading layers, the two that accept a refresh listener;
     * the no-net layer is not touched.
     */
    protected void stopRefresh() {
        noDataLayout.stopRefresh();
        loadingLayout.stopRefresh();
    }

    protected void setOtherLayerTitle(String title) {
        //设置其他层标题
        noDataLayout.setTitle(title);
        loadingLayout.setTitle(title);
        noNetLayout.setTitle(title);
    }

    protected void hideTitle() {
        noDataLayout.hideTitle();
        loadingLayout.hideTitle();
        noNetLayout.hideTitle();
    }

    protected void showTitle() {
        noDataLayout.showTitle();
        loadingLayout.showTitle();
        noNetLayout.showTitle();
    }


    /**
     * 加载成功后显示的内容状态
     */
    protected void showContent() {
        isShowWho(CONTENT);
    }

    /**
     * 无数据状态, 采用默认的背景与文字
     */
    protected void showNoData(XRefreshView.SimpleXRefreshListener simpleXRefreshListener) {
        // Resets the default text and image before showing, undoing any custom setData from an
        // earlier call.
        noDataLayout.recoveryData();
        isShowWho(NODATA);
        // A null listener leaves the layer's current listener and pull-refresh setting as they
        // were.
        if (simpleXRefreshListener != null) {
            noDataLayout.setRefresh(simpleXRefreshListener);
        }
    }

    /**
     * 无数据状态, 自定义背景与文字
     */
    protected void showNoData(String text, int resId, XRefreshView.SimpleXRefreshListener simpleXRefreshListener) {
        // Unlike the default variant, this skips recoveryData; setData overwrites both the text
        // and the image after the layer is shown.
        isShowWho(NODATA);
        if (simpleXRefreshListener != null) {
            noDataLayout.setRefresh(simpleXRefreshListener);
        }
        noDataLayout.setData(text, resId);
    }

    /**
     * 正在加载状态, 采用默认的背景与文字
     */
    protected void showLoading(XRefreshView.SimpleXRefreshListener simpleXRefreshListener) {
        loadingLayout.recoveryData();
        isShowWho(LOADING);
        if (simpleXRefreshListener != null) {
            loadingLayout.setRefresh(simpleXRefreshListener);
        }
    }

    /**
     * 正在加载状态, 自定义背景与文字
     */
    protected void showLoading(String text, int resId, XRefreshView.SimpleXRefreshListener simpleXRefreshListener) {
        isShowWho(LOADING);
        if (simpleXRefreshListener != null) {
            loadingLayout.setRefresh(simpleXRefreshListener);
        }
        loadingLayout.setData(text, resId);
    }

    /**
     * 无网络状态, 采用默认的背景与文字
     */
    protected void showNoNet() {
        noNetLayout.recoveryData();
        isShowWho(NONET);
    }

    /**
     * 无网络状态, 自定义背景与文字
     */
    protected void showNoNet(String text, int resId) {
        isShowWho(NONET);
        noNetLayout.setData(text, resId);
    }


    //体现根据条件显示
    private void isShowWho(int state) {
        // Each known state makes its own view visible and hides the other three; any other value
        // changes nothing. All four views must already be set, so this works only after onCreate
        // has finished.
        switch (state) {
            case CONTENT:
                mRootView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                break;
            case NODATA:
                mRootView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
                mNoNetView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                break;
            case LOADING:
                mRootView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.GONE);
                break;
            case NONET:
                mRootView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                break;
        }
    }


}
