/*
 * Holds cityCode, page and type strings for a paged listing query alongside whatever UserParam
 * holds.
 */
package com.brivotor.net.param;

public class ConstructorListParam extends UserParam {
    private String cityCode;
    private String page;
    private String type;

    public ConstructorListParam(String cityCode, String page, String type) {
        this.cityCode = cityCode;
        this.page = page;
        this.type = type;
    }
}
