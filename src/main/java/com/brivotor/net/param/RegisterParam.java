/*
 * Holds a sign-up's phone, password, code and invite, each set once by the constructor and stored
 * as given.
 */
package com.brivotor.net.param;

public class RegisterParam {
    private String phone;
    private String password;
    private String code;
    private String invite;

    public RegisterParam(String phone, String password, String code, String invite) {
        this.phone = phone;
        this.password = password;
        this.code = code;
        this.invite = invite;
    }
}
