/*
 * Holds one status string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopOrderParam extends UserParam {
    private String status;
    public ShopOrderParam(String status) {
        this.status = status;
    }
}
