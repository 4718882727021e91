/*
 * Holds an id, contents, two star values and an images string with the session fields. The stars
 * are strings, so no range is checked here.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopEvaluateGoodParam extends UserParam {
    private String id;
    private String contents;
    private String stars;
    private String wl_stars;
    private String images;

    public ShopEvaluateGoodParam(String id, String contents, String stars, String wl_stars, String images) {
        this.id = id;
        this.contents = contents;
        this.stars = stars;
        this.wl_stars = wl_stars;
        this.images = images;
    }
}
