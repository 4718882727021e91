package com.brivotor.net.param;

/**
 * The page (from 1) of the user's points record.
 */
public class PageParam extends UserParam {
    private String page;

    public PageParam(String page) {
        this.page = page;
    }
}
