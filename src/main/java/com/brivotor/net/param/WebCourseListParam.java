/*
 * Holds an id and a primitive page number, which cannot be null.
 */
package com.brivotor.net.param;

public class WebCourseListParam extends UserParam {

    private String id;
    private int page;

    public WebCourseListParam(String id, int page) {

        this.id = id;
        this.page = page;
    }
}
