package com.brivotor.net.param;

/**
 * The home page's article list (Again/getIndexArticleList/): city, article type, time span in days,
 * keyword and page.
 */
public class FoundPayParam extends UserParam {
    private String city_id;
    private String type;
    private String day;
    private String keyword;
    private String page;

    public FoundPayParam(String city_id, String type, String day, String keyword, String page) {
        this.city_id = city_id;
        this.type = type;
        this.day = day;
        this.keyword = keyword;
        this.page = page;
    }
}
