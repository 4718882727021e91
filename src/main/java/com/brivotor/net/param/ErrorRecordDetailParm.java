package com.brivotor.net.param;

/**
 * Asks for a page of the user's wrong questions of one category (Topic/wrongTopicList).
 */
public class ErrorRecordDetailParm {
    private String uid;
    private String cid;
    private int page;

    public ErrorRecordDetailParm(String uid, String cid, int page) {
        this.uid = uid;
        this.cid = cid;
        this.page = page;
    }
}
