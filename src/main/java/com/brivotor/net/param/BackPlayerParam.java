/*
 * Pairs a playback record id with a playback position, both as Strings rather than numbers.
 */
package com.brivotor.net.param;

public class BackPlayerParam extends UserParam {
    private String pid;//播放记录id
    private String bid;//播放时间，秒s

    public BackPlayerParam(String pid, String bid) {
        this.pid = pid;
        this.bid = bid;
    }
}
