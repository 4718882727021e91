/*
 * Wraps one page string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

/*
获取用户图书购买记录
 */
public class BookRecordParam extends UserParam {
    private String page;

    public BookRecordParam(String page) {
        this.page = page;
    }
}
