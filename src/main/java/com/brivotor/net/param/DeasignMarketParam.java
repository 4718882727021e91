/*
 * Holds cityCode, type and page strings for a paged market query alongside whatever UserParam
 * holds.
 */
package com.brivotor.net.param;

public class DeasignMarketParam extends UserParam {
    private String cityCode;
    private String type;
    private String page;

    public DeasignMarketParam(String cityCode, String type, String page) {
        this.cityCode = cityCode;
        this.type = type;
        this.page = page;
    }
}
