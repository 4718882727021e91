/*
 * Holds eleven order strings, covering address, item, quantity, remark, amounts, coupons, freight
 * and is_jf, with UserParam's session fields. No amount is computed or checked here.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGoodSubmitOrderParam extends UserParam {
    private String address_id;
    private String gaid;
    private String num;
    private String remark;
    private String amounts;
    private String couponids;
    private String all_amounts;
    private String freight;
    private String full_dec;
    private String coupon;
    private String is_jf;

    /**
     * The arguments run address_id, gaid, num, remark, amounts, couponids and onward to is_jf.
     * couponids comes after amounts here but before it in SubmitOrderParam, so calls can't be
     * copied across unchanged.
     */
    public ShopGoodSubmitOrderParam(String address_id, String gaid, String num, String remark, String amounts, String couponids, String all_amounts, String freight, String full_dec, String coupon,String is_jf) {
        this.address_id = address_id;
        this.gaid = gaid;
        this.num = num;
        this.remark = remark;
        this.amounts = amounts;
        this.couponids = couponids;
        this.all_amounts = all_amounts;
        this.freight = freight;
        this.full_dec = full_dec;
        this.coupon = coupon;
        this.is_jf = is_jf;
    }
}
