/*
 * Holds seven caller-supplied strings, including three image-related ones, with UserParam's
 * session fields.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopCreditInfoParam extends UserParam {
    private String name;
    private String card;
    private String city;
    private String address;
    private String z_card;
    private String f_card;
    private String face;

    /**
     * All seven arguments are Strings, so a swap still compiles. The order must stay name, card,
     * city, address, z_card, f_card, face.
     */
    public ShopCreditInfoParam(String name, String card, String city, String address, String z_card, String f_card, String face) {
        this.name = name;
        this.card = card;
        this.city = city;
        this.address = address;
        this.z_card = z_card;
        this.f_card = f_card;
        this.face = face;
    }
}
