package com.brivotor.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Helpers of the push setup: the push app key from the manifest's meta-data, the device id, and
 * an empty-text check.
 */
public class ExampleUtil {
    private static final String KEY_APP_KEY = "JPUSH_APPKEY";

    /** The app key declared as meta-data in the manifest, or null when none is declared. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(KEY_APP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device id when the app may read it, else the given fallback. */
    public static String getImei(Context context, String imei) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager == null ? null : manager.getDeviceId();
            return isEmpty(deviceId) ? imei : deviceId;
        } catch (RuntimeException e) {
            return imei;
        }
    }

    /** True for null or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
