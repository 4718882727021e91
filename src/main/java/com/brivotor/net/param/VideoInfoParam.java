/*
 * Holds one id string with UserParam's uid, token and version.
 */
package com.brivotor.net.param;

public class VideoInfoParam extends UserParam {
    private String id;
    public VideoInfoParam(String id) {
        this.id = id;
    }
}
