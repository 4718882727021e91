/*
 * Holds a menu_id and a type with UserParam's session fields.
 */
package com.brivotor.net.param;

public class VideoIsPayParam extends UserParam {
    private String menu_id;
    private String type;

    public VideoIsPayParam(String menu_id, String type) {
        this.menu_id = menu_id;
        this.type = type;
    }
}
