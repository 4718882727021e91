/*
 * Holds a pay type and an amount, both kept as strings, with UserParam's session fields.
 */
package com.brivotor.net.param;

public class UserPayParam extends UserParam {
    private String paytype;
    private String money;

    public UserPayParam(String paytype, String money) {
        this.paytype = paytype;
        this.money = money;
    }
}
