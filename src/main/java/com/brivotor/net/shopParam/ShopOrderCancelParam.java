/*
 * Holds one id string with UserParam's uid, token and version.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopOrderCancelParam  extends UserParam {
    private String id;

    public ShopOrderCancelParam(String id) {
        this.id = id;
    }
}
