/*
 * Wraps a single agency id alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class AgencyParam extends UserParam{
     private String id;

    public AgencyParam(String id) {
        this.id = id;
    }
}
