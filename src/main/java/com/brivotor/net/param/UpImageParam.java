/*
 * Holds two upload strings. It does not extend UserParam, so it carries no uid or token.
 */
package com.brivotor.net.param;

public class UpImageParam {
    private String uimages;
    private String utype;
    public UpImageParam(String uimages, String utype) {
        this.uimages = uimages;
        this.utype = utype;
    }
}
