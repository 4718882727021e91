/*
 * Holds one id string with UserParam's uid, token and version.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopCategoryGoodParam extends UserParam {
    private String id;

    public ShopCategoryGoodParam(String id) {
        this.id = id;
    }
}
