/*
 * Holds page and type strings for a paged comment-record request alongside whatever UserParam
 * holds.
 */
package com.brivotor.net.param;

public class BookCommentRecordParam extends UserParam {
    private String page;
    private String type;

    public BookCommentRecordParam(String page, String type) {
        this.page = page;
        this.type = type;
    }
}
