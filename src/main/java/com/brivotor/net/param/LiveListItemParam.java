package com.brivotor.net.param;

/**
 * Asks Live/liveList/ for the one live room of this id.
 */
public class LiveListItemParam extends BaseParam {
    private String id;

    public LiveListItemParam(String id) {
        this.id = id;
    }
}
