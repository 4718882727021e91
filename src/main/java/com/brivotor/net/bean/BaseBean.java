package com.brivotor.net.bean;

/**
 * Every answer of the server: code "101" success, "104" not logged in, "105" logged in elsewhere.
 */
public class BaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
