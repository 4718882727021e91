/*
 * Holds an ids string and a type with UserParam's session fields.
 */
package com.brivotor.net.param;

public class VideoCheckOtherParam extends UserParam {
    private String ids;
    private String type;

    public VideoCheckOtherParam(String ids, String type) {
        this.ids = ids;
        this.type = type;
    }
}
