/*
 * Holds the city, page, pubdate and type filters of an agency listing query, all as unparsed
 * Strings fixed at construction.
 */
package com.brivotor.net.param;

public class AgencyListParam extends UserParam {
    private String city;
    private String page;
    private String pubdate;
    private String type;

    public AgencyListParam(String city, String page, String pubdate, String type) {
        this.city = city;
        this.page = page;
        this.pubdate = pubdate;
        this.type = type;
    }
}
