package com.talvalia.smile.localconnector;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 功能描述：本机在 Wi-Fi 上的地址与所连网络
 */
public class Tools {

    /**
     * This device's address on the Wi-Fi network, or null when it has none.
     */
    public static String getLocalHostIp(Context context) {
        return new NetAddrTools(context).getLocalAddress();
    }

    /**
     * The name of the Wi-Fi network, without the quotes Android puts round it.
     */
    public static String getWifiSSID(Context context) {
        String ssid = wifiInfo(context).getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The MAC address of the Wi-Fi access point.
     */
    public static String getWifiBSSID(Context context) {
        return wifiInfo(context).getBSSID();
    }

    private static WifiInfo wifiInfo(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }
}
