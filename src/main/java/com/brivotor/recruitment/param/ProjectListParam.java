/*
 * Holds a type and a page string, both set by the constructor.
 */
package com.brivotor.recruitment.param;

public class ProjectListParam {
    String type;
    String page;

    public ProjectListParam(String type, String page){
        this.type = type;
        this.page = page;
    }
}
