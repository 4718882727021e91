/*
 * Holds an id and a check string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class DesignOrderParam extends UserParam{
    private  String id;
    private  String check;

    public DesignOrderParam(String id, String check) {
        this.id = id;
        this.check = check;
    }
}
