/*
 * Holds city, type, page and pubdate as unparsed Strings; page is text, so any numeric check is
 * left to the caller.
 */
package com.brivotor.net.param;

public class CostMarkParam  extends UserParam{
    private String city;
    private String type;
    private String page;
    private String pubdate;

    public CostMarkParam( String city, String type, String page, String pubdate) {
        this.city = city;
        this.type = type;
        this.page = page;
        this.pubdate = pubdate;
    }
}
