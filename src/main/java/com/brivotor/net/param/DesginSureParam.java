/*
 * Wraps one id string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class DesginSureParam extends UserParam{
    private String id;

    public DesginSureParam(String id) {
        this.id = id;
    }
}
