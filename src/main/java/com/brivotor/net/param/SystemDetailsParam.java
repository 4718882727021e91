package com.brivotor.net.param;

/**
 * The system message to show (UserMessageDetail/v1/).
 */
public class SystemDetailsParam extends UserParam {
    private String id;

    public SystemDetailsParam(String id) {
        this.id = id;
    }
}
