/*
 * Holds content and money strings with UserParam's session fields.
 */
package com.brivotor.net.param;

public class ZiZhiQuanPayParam extends UserParam {
    private String content;
    private String money;

    public ZiZhiQuanPayParam(String content, String money) {
        this.content = content;
        this.money = money;
    }
}
