/*
 * Holds six work-related strings with UserParam's session fields, none of them validated.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopCreditWorkParam extends UserParam {
    private String industry;
    private String station;
    private String unit_name;
    private String unit_city;
    private String unit_address;
    private String unit_phone;

    /**
     * All six arguments are Strings, so a swap still compiles. The order runs industry, station,
     * then the four unit_ fields.
     */
    public ShopCreditWorkParam(String industry, String station, String unit_name, String unit_city, String unit_address, String unit_phone) {
        this.industry = industry;
        this.station = station;
        this.unit_name = unit_name;
        this.unit_city = unit_city;
        this.unit_address = unit_address;
        this.unit_phone = unit_phone;
    }
}
