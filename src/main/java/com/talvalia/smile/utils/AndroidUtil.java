/*
 * Collects static helpers that read device, screen and package details and that start or finish
 * activities with paired transition animations. Most helpers use a context copied from InitUtil
 * when this class is initialized, so InitUtil must be set up before any of them runs.
 * getStatusBarHeight, getScreenSize and the transition helpers use the caller's context or
 * activity instead. The version lookups return fixed strings rather than throwing when package
 * info cannot be read.
 */
package com.talvalia.smile.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.talvalia.smile.R;
import com.talvalia.smile.xlog.XLog;

import java.lang.reflect.Method;

public class AndroidUtil {

    /**
     * Captured once at class initialization; if InitUtil has not yet set its context, this stays
     * null for the life of the class.
     */
    private static Context mAppContext = InitUtil.mAppContext;

    /**
     * 获取运行中的Activity
     */
    public static String getRunningActivityName() {

        ActivityManager activityManager = (ActivityManager) mAppContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the top task and takes its first entry, so an empty list makes get(0)
        // throw.
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity
                .getClassName();
        return runningActivity;

    }

    /**
     * 根据View获取Bitmap
     */
    public static Bitmap convertViewToBitmap(View v) {

        // Drops any stale cache first, so the bitmap reflects the fresh measure and layout below.
        v.destroyDrawingCache();
        // UNSPECIFIED with size 0 lets the view take its natural size, and layout then places it
        // at 0,0 with exactly that size before the drawing cache is built.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache(true);

        return bitmap;

    }

    /**
     * 获取屏幕的宽度和高度
     */
    public static int[] getScreenSize(Activity aty) {
        DisplayMetrics metric = new DisplayMetrics();
        aty.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int[] size = new int[2];
        size[0] = metric.widthPixels; // 宽度
        size[1] = metric.heightPixels; // 高度
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // getDimensionPixelOffset truncates the dimension to a whole number of pixels.
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {

        WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display through the app context's window manager, so unlike
        // getScreenSize it needs no activity.
        return wm.getDefaultDisplay().getWidth();

    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {

        WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();

    }

    public static String getDeviceID() {
        TelephonyManager tm = (TelephonyManager) mAppContext.
                getSystemService(Context.TELEPHONY_SERVICE);

        // Prefixes the telephony device id with a fixed ANDROID: tag; a null id yields the text
        // ANDROID:null.
        return "ANDROID:" + tm.getDeviceId();
    }

    /**
     * 获取程序版本名
     */
    public static String getVerName() {
        // Returns error when the package is not found, error1 when no info comes back, and not set
        // when the manifest gives no version name; otherwise it returns the version name.
        String verName = null;
        PackageManager pm = mAppContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mAppContext.getPackageName(),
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

    /**
     * 获取程序版本号
     */
    public static String getVerCode() {

        // Uses the same error strings as getVerName but returns the integer versionCode as text,
        // so a code of 12 becomes "12".
        String verName = null;
        PackageManager pm = mAppContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mAppContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e("Error while collect package info", e);
            return "error";
        }

        if (pi == null) {
            return "error1";
        }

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

        TelephonyManager telephonyManager = (TelephonyManager) mAppContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static String getAndroidId() {

        return Settings.System.getString(mAppContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads the ro.serialno system property through reflection on the SystemProperties class; any
     * failure in the lookup or the call leaves the empty default.
     */
    public static String getDeviceSerialno() {
        String ret = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is a static method, so the first argument to invoke is ignored.
            ret = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
        }
        return ret;
    }

    /**
     * Activity跳转动画
     *
     * @return 启动目标Activity所用的Intent
     */
    public static Intent startAnimActivity(Activity aty,
                                           Class<?> tarActivity, TransitionMode mode) {

        // The activity is started before overridePendingTransition, which must follow
        // startActivity for the chosen pair to apply. A null mode throws NullPointerException at
        // the switch, after the launch has already happened.
        Intent intent = new Intent(aty, tarActivity);
        aty.startActivity(intent);
        switch (mode) {
            case LEFT:
                aty.overridePendingTransition(R.anim.left_from_in,
                        R.anim.left_from_out);
                break;
            case RIGHT:
                aty.overridePendingTransition(R.anim.right_from_in,
                        R.anim.right_from_out);
                break;
            case TOP:
                aty.overridePendingTransition(R.anim.top_from_in,
                        R.anim.top_from_out);
                break;
            case BOTTOM:
                aty.overridePendingTransition(R.anim.bottom_from_in,
                        R.anim.bottom_from_out);
                break;

            case SCALE:
                aty.overridePendingTransition(R.anim.scale_from_in,
                        R.anim.scale_from_out);
                break;
            case FADE:
                aty.overridePendingTransition(R.anim.fade_from_in,
                        R.anim.fade_from_out);
                break;
            case COMBINE:
                aty.overridePendingTransition(R.anim.scale_rotate,
                        R.anim.my_alpha_action);
                break;
            case EXTEND:
                aty.overridePendingTransition(R.anim.scale_translate,
                        R.anim.my_alpha_action);
                break;
            case SHRINK:
                aty.overridePendingTransition(R.anim.hyperspace_in,
                        R.anim.hyperspace_out);
                break;
            case CROSS:
                aty.overridePendingTransition(R.anim.slide_left,
                        R.anim.slide_right);
                break;
            default:
                break;

        }
        // Returns the Intent that was already used, so changing it afterwards does not affect this
        // launch.
        return intent;

    }

    /**
     * Activity退出动画
     */
    public static void animFinish(Activity aty, TransitionMode mode) {
        // finish comes before the override so that the pair applies to this closing activity. Each
        // directional mode plays the opposite direction's pair; for example, LEFT here uses the
        // right_from animations.
        aty.finish();
        switch (mode) {
            case LEFT:
                aty.overridePendingTransition(R.anim.right_from_in,
                        R.anim.right_from_out);
                break;
            case RIGHT:
                aty.overridePendingTransition(R.anim.left_from_in,
                        R.anim.left_from_out);
                break;
            case TOP:
                aty.overridePendingTransition(R.anim.bottom_from_in,
                        R.anim.bottom_from_out);
                break;
            case BOTTOM:
                aty.overridePendingTransition(R.anim.top_from_in,
                        R.anim.top_from_out);
                break;
            case SCALE:
                aty.overridePendingTransition(R.anim.scale_in_disappear,
                        R.anim.scale_out_disappear);
                break;
            case FADE:
                aty.overridePendingTransition(R.anim.fade_in_disappear,
                        R.anim.fade_out_disappear);
                break;
            // COMBINE, EXTEND, SHRINK and CROSS land here and finish with the default transition.
            default:
                break;

        }
    }

    /**
     * Shared by startAnimActivity and animFinish to choose animation pairs; animFinish handles
     * only the first six values.
     */
    public enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, COMBINE, EXTEND, SHRINK, CROSS
    }


}
