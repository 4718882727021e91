/*
 * Sets up the interactive live module: setup records the integration tag, then points the
 * app-server client at a fixed base url.
 */
package com.brivotor.live;

import com.aliyun.auiappserver.RetrofitManager;
import com.aliyun.common.AlivcBase;

public class AUIInteractionLiveManager {
    private static final String TAG_PROJECT_INTERACTION_LIVE = "aui-live-interaction";

    /**
     * Private constructor, since the class is used only through its static setup.
     */
    private AUIInteractionLiveManager() {

    }

    public static void setup() {
        AlivcBase.setIntegrationWay(TAG_PROJECT_INTERACTION_LIVE);
        setupAppServerUrl();
    }

    private static void setupAppServerUrl() {
        RetrofitManager.setAppServerUrl("https://live.appserver.example/");
    }

}
