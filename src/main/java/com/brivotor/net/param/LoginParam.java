/*
 * Holds a login's phone, password and type, set once by the constructor and never changed.
 */
package com.brivotor.net.param;

public class LoginParam {
    private String phone;
    private String password;
    private String type;

    public LoginParam(String phone, String password, String type) {
        this.phone = phone;
        this.password = password;
        this.type = type;
    }
}
