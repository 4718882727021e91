/*
 * Holds a phone number and a type string, without extending UserParam.
 */
package com.brivotor.net.param;

public class CodeParam {
    private String phone;
    private String type;

    public CodeParam(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

}
