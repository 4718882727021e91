/*
 * Bundles four string values that only the constructor sets; with no getters or setters, nothing
 * in the class changes them afterwards.
 */
package com.brivotor.net.bean;

public class CommitAnswerBean {
    private String uid;
    private String id;
    private String test_id;
    private String push_answer;

    public CommitAnswerBean(String uid, String id, String test_id, String push_answer) {
        this.uid = uid;
        this.id = id;
        this.test_id = test_id;
        this.push_answer = push_answer;
    }
}
