/*
 * Wraps one cid string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class DesignMarketDetailsParam extends UserParam{
    private String cid;

    public DesignMarketDetailsParam(String cid) {
        this.cid = cid;
    }
}
