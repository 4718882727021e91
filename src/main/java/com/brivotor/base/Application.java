/*
 * Sets up the whole process. In onCreate it starts routing, live interaction, IM, crash reporting
 * when a stored flag is set, SSL handshake handling, the LitePal database, the network base URLs,
 * image loading and a crash handler. It keeps the application context and the installed version
 * code in statics for other classes. mContext is set only in onCreate, so getContext returns null
 * before that.
 */
package com.brivotor.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.awen.photo.FrescoImageLoader;
import com.talvalia.smile.base.android.KingApplication;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.utils.SPrefUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.brivotor.chat.DemoCache;
import com.brivotor.chat.common.util.crash.AppCrashHandler;
import com.brivotor.live.AUIInteractionLiveManager;
import com.brivotor.utils.URLImageParser;

import org.litepal.LitePal;

public class Application extends KingApplication {

    /**
     * Starts at 18, and onCreate replaces it with the installed package's versionCode. It stays 18
     * only if the package lookup throws.
     */
    public static int vCode = 18;
    public static boolean isLivenessRandom;
    public static Context mContext;
    public static boolean isShowWork;

    public static Context getContext() {
        return mContext;
    }

    public static boolean isIsHideWork() {
        Boolean aBoolean = SPrefUtil.Function.getData(SPrefUtil.Key.IS_SHOW, false);
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate loads classes that may sit in
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
        AUIInteractionLiveManager.setup();
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            vCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mContext = this;

        DemoCache.setContext(this);
        NIMClient.init(this, null, null);


        // Crash reporting starts only when the stored FIRST flag is true. The default is false, so
        // it stays off when the flag has never been saved.
        boolean first = SPrefUtil.Function.getData(SPrefUtil.Key.FIRST, false);
        if (first) {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }


        URLImageParser.handleSSLHandshake();

        //数据库
        LitePal.initialize(this);

        // BASE_URL holds a %s format slot, so it is a template and not a complete URL. Both
        // assignments run in onCreate, before any activity can make a request.
        CallServer.BASE_URL = "http://app-backend.example/Api/%s";
        CallServer.BASE_Second_URL = "http://app-backend.example/";

        FrescoImageLoader.init(this);
        FrescoImageLoader.init(this, android.R.color.holo_blue_light, "/storage/img/com.studyandroid");
       AppCrashHandler.getInstance(this);

    }
}
