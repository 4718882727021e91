/*
 * Builds an abstract base fragment that wraps a subclass layout in its own FrameLayout together
 * with loading, no-data and no-net layers, and shows one of them at a time. onCreateView builds
 * the frame with content at child index 0 and the layers at the indices given by the state
 * constants. onActivityCreated optionally registers a network listener that switches to the no-net
 * layer or back to content. onDestroyView removes that listener. The show* methods route through
 * isShowWho, and the title and refresh helpers forward to the layers.
 */
package com.talvalia.smile.base.layer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.service.Network;
import com.talvalia.smile.widget.Refreshview.XRefreshView;

public abstract class LayerFragment extends Fragment {
    /**
     * 加载的根布局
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
    /**
     * Holds the registered listener so onDestroyView removes the same instance; it is null when
     * isCheckNet was false.
     */
    private Network.OnNetChangedListener netChangedListener;
    /**
     * fragment根布局
     */
    protected FrameLayout mFrameRoot;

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
     * Creates views with getActivity() as the context instead of the supplied inflater, and
     * returns the frame rather than the subclass layout itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //1.要将layer的显示加入进来
        mFrameRoot = new FrameLayout(getActivity());
        //2.获取用户布局
        mRootView = View.inflate(getActivity(), loadLayout(), null);
        //3.将用户布局添加进根布局中
        mFrameRoot.addView(mRootView, 0);

        // The state constants double as child indices, and addView(child, index) throws when the
        // index exceeds the child count. For example, with only the content child present the
        // count is 1, so adding no-data at 2 before loading at 1 would fail. Keep this order:
        // loading, then no-data, then no-net.
        initLoadingView();
        initNoDataView();
        initNoNetView();

        return mFrameRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isCheckNet is read here, after onCreateView, so a subclass can still change it while
        // building its views.
        if (isCheckNet) {
            //监听网络变化时的回调
            network.setOnNetChangedListener(netChangedListener = new Network.OnNetChangedListener() {
                @Override
                public void onNetChanged(int netType) {
                    // Any type other than none shows content, replacing a loading or no-data
                    // state.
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
    public void onDestroyView() {
        // Paired with the registration in onActivityCreated, so each recreated view gets exactly
        // one active listener.
        network.removeOnNetChangedListener(netChangedListener);
        super.onDestroyView();
    }

    /**
     * 无数据状态初始化view
     */
    protected void initNoDataView() {
        noDataLayout = new NoDataLayout(getActivity());
        // Per NoDataLayout, passing true hides the title's left image on this layer.
        noDataLayout.showLeftIv(true);
        //在 2 上添加无数据信息
        mFrameRoot.addView(noDataLayout, NODATA);
        mNoDataView = noDataLayout;
    }

    /**
     * 加载中状态初始化view
     */
    protected void initLoadingView() {
        loadingLayout = new LoadingLayout(getActivity());
        mFrameRoot.addView(loadingLayout, LOADING);
        mLoadingView = loadingLayout;
    }

    /**
     * 无网络状态初始化view
     */
    protected void initNoNetView() {
        noNetLayout = new NoNetLayout(getActivity());
        mFrameRoot.addView(noNetLayout, NONET);
        mNoNetView = noNetLayout;
    }

    protected void stopRefresh() {
        noDataLayout.stopRefresh();
        loadingLayout.stopRefresh();
    }

    /**
     * 其他层可以设置标题显示--
     */
    protected void setOtherLayerTitle(String content) {
        // Only the no-data and loading titles change; the no-net title is left as is, even though
        // hideTitle and showTitle cover all three layers.
        noDataLayout.setTitle(content);
        loadingLayout.setTitle(content);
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
    protected void showNoData(XRefreshView.SimpleXRefreshListener listener) {
        // Restores the default text and image before showing, clearing any custom setData from
        // earlier.
        noDataLayout.recoveryData();
        isShowWho(NODATA);
        if (listener != null) {
            noDataLayout.setRefresh(listener);
        }
    }

    /**
     * 无数据状态, 自定义背景与文字
     */
    protected void showNoData(String text, int resId) {
        // This overload never touches the refresh listener, so whatever listener was set earlier
        // stays in place.
        isShowWho(NODATA);
        noDataLayout.setData(text, resId);
    }

    /**
     * 无数据状态, 自定义背景与文字
     */
    protected void showNoData(String text, int resId, XRefreshView.SimpleXRefreshListener listener) {
        isShowWho(NODATA);
        if (listener != null) {
            noDataLayout.setRefresh(listener);
        }
        noDataLayout.setData(text, resId);
    }

    /**
     * 正在加载状态, 采用默认的背景与文字
     */
    protected void showLoading(XRefreshView.SimpleXRefreshListener listener) {
        loadingLayout.recoveryData();
        isShowWho(LOADING);

        // With a null listener, the loading layer keeps its previous refresh setup.
        if (listener != null) {
            loadingLayout.setRefresh(listener);
        }
    }

    /**
     * 正在加载状态, 自定义背景与文字
     */
    protected void showLoading(String text, int resId, XRefreshView.SimpleXRefreshListener listener) {
        isShowWho(LOADING);
        if (listener != null) {
            loadingLayout.setRefresh(listener);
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


    /**
     * loadLayout
     *
     * @return return layout res id
     */
    protected abstract int loadLayout();

    //体现根据条件显示
    private void isShowWho(int state) {
        // Each case shows one view and hides the other three; unknown values do nothing. mRootView
        // and the layer views exist only after onCreateView, so show* calls must come after it.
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
