package com.brivotor.net.bean;

/**
 * Reports a question as wrong (topic/pushTopicError): the user, the question and the reason typed.
 */
public class ExameRightBean {
    private String uid;
    private String tid;
    private String content;

    public ExameRightBean(String uid, String tid, String content) {
        this.uid = uid;
        this.tid = tid;
        this.content = content;
    }
}
