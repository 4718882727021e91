package com.brivotor.net.param;

/**
 * The page of tender articles to list (Again/getArticleList/).
 */
public class FoundMorePayParam extends UserParam {
    private String page;

    public FoundMorePayParam(String page) {
        this.page = page;
    }
}
