/*
 * Holds cityCode, id and step strings; like BankSubjectParam it pairs an id with a step, and it
 * adds cityCode.
 */
package com.brivotor.net.param;

public class EightCitySubjectParam extends UserParam{
    private String cityCode;
    private String id;//2为高级
    private String step;//练习进度

    public EightCitySubjectParam(String cityCode, String id, String step) {
        this.cityCode = cityCode;
        this.id = id;
        this.step = step;
    }
}
