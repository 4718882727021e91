/*
 * Pairs a playback progress value with the id of the video it belongs to.
 */
package com.brivotor.event;

public class SpeedTimeEvent {
    public Double progress;
    public String videoId;

    /**
     * curPlayTime is stored as progress and item_id as videoId.
     */
    public SpeedTimeEvent(Double curPlayTime, String item_id) {
        progress = curPlayTime;
        videoId = item_id;
    }
}
