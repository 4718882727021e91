/*
 * Carries six caller-supplied strings for a submission, together with the uid, token and version
 * that UserParam fills in before this constructor body runs.
 */
package com.brivotor.net.param;

public class TopicCommitParam extends UserParam {
    private String id;
    private String answer;
    private String type;
    private String isEnd;
    private String isClose;
    private String cid;

    public TopicCommitParam(String id, String answer, String type,String isEnd,String isClose,String cid) {
        this.id = id;
        this.answer = answer;
        this.type = type;
        this.isEnd = isEnd;
        this.isClose = isClose;
        this.cid = cid;
    }
}
