/*
 * Has the same shape as AgencyBuyParam, with phone, area, price and requirement as Strings, but
 * names the price field price rather than yearn_price.
 */
package com.brivotor.net.param;

public class AgencyPreserveParam extends UserParam{
    private String phone;
    private String area;
    private String price;
    private String requirement;

    public AgencyPreserveParam(String phone, String area, String price, String requirement) {
        this.phone = phone;
        this.area = area;
        this.price = price;
        this.requirement = requirement;
    }
}
