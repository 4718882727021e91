/*
 * Holds an id and a cityCode string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class EightBlankParam extends UserParam{
    private String id;
    private String cityCode;

    public EightBlankParam(String id, String cityCode) {
        this.id = id;
        this.cityCode = cityCode;
    }
}
