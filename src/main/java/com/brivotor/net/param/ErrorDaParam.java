package com.brivotor.net.param;

/**
 * Asks for the user's wrong questions of a paper in the old bank API (ErrorList/v2).
 */
public class ErrorDaParam extends UserParam {
    private String id;
    private String type;

    public ErrorDaParam(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
