package com.brivotor.net.param;

/**
 * Asks for a course room lesson's live stream: the course, the lesson and the lesson's type.
 */
public class LivePlayerParam extends UserParam {
    private String id;
    private String video_id;
    private String video_type;

    public LivePlayerParam(String id, String video_id, String video_type) {
        this.id = id;
        this.video_id = video_id;
        this.video_type = video_type;
    }
}
