/*
 * Holds a type and a cate string on top of whatever UserParam holds.
 */
package com.brivotor.net.param;

public class BookBannerParm extends UserParam {
    private String type;
    private String cate;

    public BookBannerParm(String type, String cate) {
        this.type = type;
        this.cate = cate;
    }
}
