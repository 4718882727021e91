/*
 * Holds one ids string with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGoodSubmitParam extends UserParam {
    private String ids;

    public ShopGoodSubmitParam(String ids) {
        this.ids = ids;
    }
}
