/*
 * Holds three string values set by the constructor, with no accessors; it is CommitAnswerBean
 * without test_id.
 */
package com.brivotor.net.bean;

public class CommitErrorAnswerBean {
    private String uid;
    private String id;
    private String push_answer;

    public CommitErrorAnswerBean(String uid, String id, String push_answer) {
        this.uid = uid;
        this.id = id;
        this.push_answer = push_answer;
    }

}
