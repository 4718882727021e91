/*
 * Holds a cid string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopCategoryThParam extends UserParam {
    private String cid;

    public ShopCategoryThParam(String cid) {
        this.cid = cid;
    }
}
