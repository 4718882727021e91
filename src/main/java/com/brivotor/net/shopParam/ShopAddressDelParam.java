/*
 * Holds a single id string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopAddressDelParam extends UserParam {
    private String id;
    public ShopAddressDelParam(String id) {
        this.id = id;
    }
}
