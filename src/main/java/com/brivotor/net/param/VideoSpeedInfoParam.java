/*
 * Holds an id and a boxed speed_time, which may be null, plus the session fields.
 */
package com.brivotor.net.param;

public class VideoSpeedInfoParam extends UserParam {
    private String id;
    private Long speed_time;

    public VideoSpeedInfoParam(String id, Long speed_time) {
        this.id = id;
        this.speed_time = speed_time;
    }
}
