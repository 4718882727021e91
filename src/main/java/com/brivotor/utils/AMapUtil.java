package com.brivotor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talvalia.smile.utils.InitUtil;

/**
 * Hands a destination to the map app the user picks (Baidu or Amap) for navigation.
 */
public class AMapUtil {

    /** Whether the app with this package name is installed. */
    public static boolean isInstallByRead(String packageName) {
        try {
            InitUtil.mAppContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Baidu Map's route to the destination, by its coordinates when given, else by its address.
     */
    public static void invokeNavi2(Context context, String latitude, String longitude, String address) {
        String destination = latitude.isEmpty() || longitude.isEmpty() ? address
                : "latlng:" + latitude + "," + longitude + "|name:" + address;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination="
                + Uri.encode(destination) + "&mode=driving&src=" + Uri.encode(context.getPackageName())));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }

    /** Amap's navigation to the place, with the fields of its navi URI. */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiName, String latitude,
                                        String longitude, String dev, String style) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + Uri.encode(sourceApplication) + "&poiname=" + Uri.encode(poiName) + "&lat=" + latitude
                + "&lon=" + longitude + "&dev=" + dev + "&style=" + style));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }
}
