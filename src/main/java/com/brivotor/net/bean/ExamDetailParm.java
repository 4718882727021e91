package com.brivotor.net.bean;

/**
 * Asks for the questions of a category (Topic/getTopicList, Topic/getTopicAllList) for the user.
 */
public class ExamDetailParm {
    private String uid;
    private String id;

    public ExamDetailParm(String uid, String id) {
        this.uid = uid;
        this.id = id;
    }
}
