/*
 * Holds a num and an id with the session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGoodNumParam extends UserParam {
    private String num;
    private String id;

    /**
     * num comes before id, and both are Strings, so a reversed call still compiles.
     */
    public ShopGoodNumParam(String num, String id) {
        this.num = num;
        this.id = id;
    }
}
