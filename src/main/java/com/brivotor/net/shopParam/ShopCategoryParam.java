/*
 * Holds a pid string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopCategoryParam extends UserParam {
    private String pid;
    public ShopCategoryParam(String pid) {
        this.pid = pid;
    }
}
