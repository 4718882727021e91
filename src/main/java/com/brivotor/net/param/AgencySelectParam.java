/*
 * Holds one type string and, unlike most classes here, does not extend UserParam.
 */
package com.brivotor.net.param;

public class AgencySelectParam {
    private String type;

    public AgencySelectParam(String type) {
        this.type = type;
    }
}
