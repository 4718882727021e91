/*
 * Holds the filters and paging of a listing query (cityCode, page, pubdate, cid, type and child),
 * each a String set once by the constructor.
 */
package com.brivotor.net.param;

public class AptitudeListParam extends UserParam{
    private String cityCode;
    private String page;
    private String pubdate;
    private String cid;
    private String type;
    private String child;

    public AptitudeListParam(String cityCode, String page, String pubdate, String cid, String type, String child) {
        this.cityCode = cityCode;
        this.page = page;
        this.pubdate = pubdate;
        this.cid = cid;
        this.type = type;
        this.child = child;
    }
}
