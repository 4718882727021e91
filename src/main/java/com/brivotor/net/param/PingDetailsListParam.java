package com.brivotor.net.param;

/**
 * The information item whose comments to list (CommentList/v1/), the page, and the two list
 * options the screen sends as "1".
 */
public class PingDetailsListParam extends UserParam {
    private String tid;
    private String page;
    private String type;
    private String status;

    public PingDetailsListParam(String tid, String page, String type, String status) {
        this.tid = tid;
        this.page = page;
        this.type = type;
        this.status = status;
    }
}
