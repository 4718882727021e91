/*
 * Holds two image strings. It does not extend UserParam, so it carries no uid or token.
 */
package com.brivotor.net.shopParam;

public class ShopImgParam {
    private String uimages;
    private String utype;

    public ShopImgParam(String uimages, String utype) {
        this.uimages = uimages;
        this.utype = utype;
    }
}
