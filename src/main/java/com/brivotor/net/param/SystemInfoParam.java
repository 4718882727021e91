package com.brivotor.net.param;

/**
 * The page of system messages to list (System/v1/).
 */
public class SystemInfoParam extends UserParam {
    private String page;

    public SystemInfoParam(String page) {
        this.page = page;
    }
}
