package com.talvalia.smile.base.android;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvalia.smile.service.Network;
import com.talvalia.smile.utils.InitUtil;

/**
 * The library's Application: sets InitUtil's context before anything reads it, starts the image
 * loader, and hands out the shared data and network managers.
 */
public class KingApplication extends Application {
    private static Context mAppContext;
    private static Network mNetwork;

    @Override
    public void onCreate() {
        InitUtil.mAppContext = mAppContext = getApplicationContext();
        super.onCreate();
        mNetwork = new Network();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static KingData getDataManager() {
        return KingData.getInstance();
    }

    public static Network getNetManager() {
        return mNetwork;
    }
}
