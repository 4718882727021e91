/*
 * Holds six strings describing a refund-style request, with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopOrderBackMoneyParam extends UserParam {
    private String id;
    private String wtype;
    private String describe;
    private String reason;
    private String type;
    private String images;

    /**
     * The class has both a wtype and a type argument, in positions two and five, and swapping them
     * still compiles.
     */
    public ShopOrderBackMoneyParam(String id, String wtype, String describe, String reason, String type, String images) {

        this.id = id;
        this.wtype = wtype;
        this.describe = describe;
        this.reason = reason;
        this.type = type;
        this.images = images;
    }
}
