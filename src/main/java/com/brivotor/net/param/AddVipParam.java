/*
 * Adds no fields of its own; an instance carries only what UserParam holds.
 */
package com.brivotor.net.param;

public class AddVipParam extends UserParam {

    public AddVipParam() {
    }
}
