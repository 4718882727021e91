package com.brivotor.net.param;

/**
 * A page of tender and investment information of a city (InformationList/v1/).
 */
public class FoundParam extends UserParam {
    private String page;
    private String city_code;

    public FoundParam(String page, String city_code) {
        this.page = page;
        this.city_code = city_code;
    }
}
