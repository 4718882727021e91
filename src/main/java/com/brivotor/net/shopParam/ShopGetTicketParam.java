/*
 * Holds one id string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGetTicketParam  extends UserParam {
    private String id;

    public ShopGetTicketParam(String id) {
        this.id = id;
    }
}
