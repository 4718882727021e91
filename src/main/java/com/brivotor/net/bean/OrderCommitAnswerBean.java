package com.brivotor.net.bean;

/**
 * An answer in sequential practice (Topic/pushAnswerOrder): the question, its category, the chosen
 * letters joined with "," and the user.
 */
public class OrderCommitAnswerBean {
    private String id;
    private String cid;
    private String push_answer;
    private String uid;

    public OrderCommitAnswerBean(String id, String cid, String push_answer, String uid) {
        this.id = id;
        this.cid = cid;
        this.push_answer = push_answer;
        this.uid = uid;
    }
}
