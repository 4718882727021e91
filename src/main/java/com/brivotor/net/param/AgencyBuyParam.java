/*
 * Holds phone, area, desired price and requirement text; the price stays a String, so no numeric
 * check happens here.
 */
package com.brivotor.net.param;

public class AgencyBuyParam extends UserParam{
    private String phone;
    private String area;
    private String yearn_price;
    private String requirement;

    public AgencyBuyParam(String phone, String area, String yearn_price, String requirement) {
        this.phone = phone;
        this.area = area;
        this.yearn_price = yearn_price;
        this.requirement = requirement;
    }
}
