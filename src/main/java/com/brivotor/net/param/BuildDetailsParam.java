/*
 * Wraps one cid string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class BuildDetailsParam extends UserParam{
    private String cid;

    public BuildDetailsParam(String cid) {
        this.cid = cid;
    }
}
