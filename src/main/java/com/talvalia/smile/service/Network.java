/*
 * Watches connectivity broadcasts through the app-wide context and reports the current link kind
 * to a single listener. The constructor registers a receiver at once, so each instance starts
 * listening immediately and should be paired with onDestroy to unregister it. On each connectivity
 * broadcast the receiver calls getNetworkState, which checks Wi-Fi before mobile, and passes the
 * resulting constant to whichever listener is set at that moment. With no listener set, the
 * broadcast is ignored.
 */
package com.talvalia.smile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvalia.smile.utils.InitUtil;

/**
 * 监听网络状态<br />
 * <p/>
 * 依赖：<br />
 * <p/>
 * {@link android.Manifest.permission#ACCESS_NETWORK_STATE}
 */
public class Network {
    /**
     * Values returned by getNetworkState and passed to onNetChanged; when both links are up, Wi-Fi
     * wins and the value is 1.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    /**
     * Read from InitUtil when the instance is built, so InitUtil must have set its app context
     * before any Network is constructed.
     */
    private Context context = InitUtil.mAppContext;
    private BroadcastReceiver mReceiver;
    private OnNetChangedListener mNetChangedListener;
    private final String NET_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;

    public Network() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    if (intent.getAction() != null && intent.getAction().equals(NET_ACTION)) {
                        // The listener is read when the broadcast arrives, so a listener set after
                        // construction still receives later changes.
                        if (mNetChangedListener == null) return;
                        int state = getNetworkState();
                        mNetChangedListener.onNetChanged(state);
                    }
                }
            }
        };
        context.registerReceiver(mReceiver, new IntentFilter(NET_ACTION));
    }

    public void setOnNetChangedListener(OnNetChangedListener nccl) {
        // Replaces any earlier listener, since only one is held at a time.
        mNetChangedListener = nccl;
    }

    /**
     * Clears the listener only while it is still nccl, so one set later by another screen stays.
     */
    public void removeOnNetChangedListener(OnNetChangedListener nccl) {
        if (mNetChangedListener == nccl) {
            mNetChangedListener = null;
        }
    }

    public void onDestroy() {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
    }

    public int getNetworkState() {
        ConnectivityManager connManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // 获取NetworkInfo对象（设备不支持该网络类型时为null）
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        // CONNECTING counts as up, so a Wi-Fi link still being set up already reports
        // NETWORK_WIFI; a null info or state falls through to the mobile check.
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return NETWORK_WIFI;
        }

        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            return NETWORK_MOBILE;
        }

        // Reached when neither Wi-Fi nor mobile is connected or connecting, including on devices
        // that lack both types.
        return NETWORK_NONE;
    }

    public interface OnNetChangedListener {
        void onNetChanged(int state);
    }
}
