/*
 * Holds one gid string with UserParam's uid, token and version.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGoodDetailsParam extends UserParam {
    private String gid;

    public ShopGoodDetailsParam(String gid) {
        this.gid = gid;
    }
}
