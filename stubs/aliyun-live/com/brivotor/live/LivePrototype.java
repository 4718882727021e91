/*
 * Stand-in for the Aliyun AUI live kit's room entry (LivePrototype, which the app names in its own
 * package), a live-streaming service that can't be had here: opening a room, as anchor or
 * audience, answers that no live service is here, and nothing streams.
 */
package com.brivotor.live;

import android.content.Context;

import com.alivc.auicommon.common.base.callback.Callbacks;
import com.aliyun.auipusher.LiveRole;
import com.aliyun.auipusher.config.AliLiveMediaStreamOptions;

public class LivePrototype {
    private static final LivePrototype INSTANCE = new LivePrototype();

    public static LivePrototype getInstance() {
        return INSTANCE;
    }

    public void setup(Context context, OpenLiveParam param, Callbacks.Lambda<String> callback) {
        callback.onError("直播服务不可用，无法进入直播间");
    }

    public static class OpenLiveParam {
        public String liveId;
        public String nick;
        public String title;
        public String notice;
        public int model;
        public LiveRole role;
        public AliLiveMediaStreamOptions mediaPusherOptions;
    }
}
