/*
 * Offers static package and device lookups that read the app context from InitUtil on every call
 * rather than keeping a copy. They therefore work whenever InitUtil has been set up, regardless of
 * when this class was initialized. Apart from that, the version, device and serial helpers behave
 * like their counterparts in AndroidUtil and return the same error strings.
 */
package com.talvalia.smile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talvalia.smile.xlog.XLog;

import java.lang.reflect.Method;

public class AndroidUtils {

    public static String getAppName() {
        PackageManager pm = null;
        ApplicationInfo info = null;
        try {
            pm = InitUtil.mAppContext.getPackageManager();
            // A flags value of 0 asks for only the basic application info.
            info = pm.getApplicationInfo(InitUtil.mAppContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The CharSequence label is cast to String, so a label of another CharSequence type throws
        // ClassCastException here.
        return (String) pm.getApplicationLabel(info);
    }

    public static String getVerName() {
        String verName = null;
        PackageManager pm = InitUtil.mAppContext.getPackageManager();
        PackageInfo pi = null;
        try {
            // Returns error when the package is not found, error1 when no info comes back, and not
            // set when the manifest gives no version name.
            pi = pm.getPackageInfo(InitUtil.mAppContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("Error while collect package info", e);
            return "error";
        }

        if (pi == null) {
            return "error1";
        }

        verName = pi.versionName == null ? "not set" : pi.versionName;
        return verName;
    }

    public static String getVerCode() {
        String verName = null;
        PackageManager pm = InitUtil.mAppContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(InitUtil.mAppContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("Error while collect package info", e);
            return "error";
        }

        if (pi == null) {
            return "error1";
        }

        // Converts the integer versionCode to text; for example, 7 becomes "7".
        verName = String.valueOf(pi.versionCode);
        return verName;

    }

    public static String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) InitUtil.mAppContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getAndroidId() {
        return Settings.System.getString(InitUtil.mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceSerialno() {
        String ret = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // Looks up the ro.serialno property through reflection on the static get method, which
            // ignores the receiver argument; any failure leaves the empty string.
            ret = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
        }
        return ret;
    }
}
