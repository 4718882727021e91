/*
 * Holds four caller-given strings. It does not extend UserParam, so it reads nothing from stored
 * preferences and takes login_token only as an argument.
 */
package com.brivotor.net.param;

public class WelocomParam {
    private String phone;
    private String password;
    private String isAndroid;
    private String login_token;

    public WelocomParam(String phone, String password,String isAndroid,String login_token) {
        this.phone = phone;
        this.password = password;
        this.isAndroid = isAndroid;
        this.login_token = login_token;
    }
}
