/*
 * Holds six caller-supplied strings, stored unchecked, with UserParam's session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopAppreciationParam  extends UserParam {
    private String unit_name;
    private String code;
    private String address;
    private String phone;
    private String belong;
    private String number;

    /**
     * Every argument is a String, so swapped arguments still compile. Callers must keep the
     * declared order, from unit_name through number.
     */
    public ShopAppreciationParam(String unit_name, String code, String address, String phone, String belong, String number) {
        this.unit_name = unit_name;
        this.code = code;
        this.address = address;
        this.phone = phone;
        this.belong = belong;
        this.number = number;
    }
}
