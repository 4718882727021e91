/*
 * Holds the strings for one address entry with UserParam's session fields. The two constructors
 * differ only in whether id is set, and every value is stored as given with no checks.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class shopAddAddressParam extends UserParam {
    private String uname;
    private String uphone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String dft;
    private String numbers;
    private String latitude;
    private String longitude;
    /**
     * Stays null when the ten-argument constructor is used, and is set only by the eleven-argument
     * one.
     */
    private String id;

    /**
     * Builds an entry without an id. The ten arguments run uname, uphone, province, city, area,
     * address, dft, numbers, latitude, longitude.
     */
    public shopAddAddressParam(String uname, String uphone, String province, String city, String area, String address, String dft, String numbers, String latitude, String longitude) {

        this.uname = uname;
        this.uphone = uphone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.dft = dft;
        this.numbers = numbers;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Same as the ten-argument form, with id appended last. latitude and longitude are strings and
     * are not parsed.
     */
    public shopAddAddressParam(String uname, String uphone, String province, String city, String area, String address, String dft, String numbers, String latitude, String longitude, String id) {
        this.uname = uname;
        this.uphone = uphone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.dft = dft;
        this.numbers = numbers;
        this.latitude = latitude;
        this.longitude = longitude;
        this.id = id;
    }
}
