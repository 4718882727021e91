package com.brivotor.net.param;

/**
 * Asks for one of the user's answer records with its questions (Topic/answerTopicInfo).
 */
public class ExerciseDoRecordDetailParm {
    private String uid;
    private String test_id;

    public ExerciseDoRecordDetailParm(String uid, String test_id) {
        this.uid = uid;
        this.test_id = test_id;
    }
}
