/*
 * Holds nine order strings with UserParam's session fields, none of them computed or checked here.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class SubmitOrderParam  extends UserParam {
    private String address_id;
    private String cart_ids;
    private String remark;
    private String couponids;
    private String amounts;
    private String all_amounts;
    private String freight;
    private String full_dec;
    private String coupon;

    /**
     * The order is address_id, cart_ids, remark, couponids, amounts, all_amounts, freight,
     * full_dec, coupon. couponids comes before amounts, which is the reverse of
     * ShopGoodSubmitOrderParam.
     */
    public SubmitOrderParam(String address_id, String cart_ids, String remark, String couponids, String amounts, String all_amounts, String freight, String full_dec, String coupon) {
        this.address_id = address_id;
        this.cart_ids = cart_ids;
        this.remark = remark;
        this.couponids = couponids;
        this.amounts = amounts;
        this.all_amounts = all_amounts;
        this.freight = freight;
        this.full_dec = full_dec;
        this.coupon = coupon;
    }
}
