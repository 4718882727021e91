/*
 * Holds gid, page and num with the session fields. page and num are strings, unlike
 * WebCourseListParam's int page, so they may be null or non-numeric.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopSortEvaluateListParam extends UserParam {
    private String gid;
    private String page;
    private String num;

    public ShopSortEvaluateListParam(String gid, String page, String num) {
        this.gid = gid;
        this.page = page;
        this.num = num;
    }
}
