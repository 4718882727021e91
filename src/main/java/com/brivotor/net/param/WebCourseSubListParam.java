/*
 * Holds one id string with UserParam's uid, token and version.
 */
package com.brivotor.net.param;

public class WebCourseSubListParam extends UserParam {

    private String id;

    public WebCourseSubListParam(String id) {
        this.id = id;
    }
}
