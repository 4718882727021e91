/*
 * Wraps one superior_id value alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class BeginExamParam extends UserParam {
    private String superior_id ;

    public BeginExamParam(String superior_id) {
        this.superior_id = superior_id;
    }
}
