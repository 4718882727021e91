/*
 * Holds cityCode and page strings for a paged query alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class EightMarketParam extends UserParam {
    private String cityCode;
    private String page;

    public EightMarketParam(String cityCode, String page) {
        this.cityCode = cityCode;
        this.page = page;
    }
}
