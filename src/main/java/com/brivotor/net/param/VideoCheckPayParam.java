/*
 * Holds one id and a type with UserParam's session fields.
 */
package com.brivotor.net.param;

public class VideoCheckPayParam extends UserParam {
    private String id;
    private String type;

    public VideoCheckPayParam(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
