package com.brivotor.net.param;

/**
 * The system message to delete and its type (UserMessageDelete/v1).
 */
public class SystemDelete extends UserParam {
    private String id;
    private String typetab;

    public SystemDelete(String id, String typetab) {
        this.id = id;
        this.typetab = typetab;
    }
}
