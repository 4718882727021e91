/*
 * Holds one id string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGoodDelParam extends UserParam {
    private String id;

    public ShopGoodDelParam(String id) {
        this.id = id;
    }
}
