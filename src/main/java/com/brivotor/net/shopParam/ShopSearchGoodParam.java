/*
 * Holds six search strings with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopSearchGoodParam extends UserParam {
    private String cid;
    private String order;
    private String method;
    private String keywords;
    private String s_price;
    private String e_price;

    /**
     * s_price and e_price are stored as given, so they are never parsed or compared and a start
     * above the end passes through.
     */
    public ShopSearchGoodParam(String cid, String order, String method, String keywords, String s_price, String e_price) {
        this.cid = cid;
        this.order = order;
        this.method = method;
        this.keywords = keywords;
        this.s_price = s_price;
        this.e_price = e_price;
    }
}
