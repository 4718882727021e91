package com.brivotor.net.param;

/**
 * Asks for the categories in which the user has wrong questions (Topic/wrongRecordList).
 */
public class ErrorTypeParm {
    private String uid;

    public ErrorTypeParm(String uid) {
        this.uid = uid;
    }
}
