/*
 * Holds an oid and a paytype with the session fields. oid comes first in the constructor.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopPayParam extends UserParam {
    private String oid;
    private String paytype;

    public ShopPayParam(String oid, String paytype) {
        this.oid = oid;
        this.paytype = paytype;
    }
}
