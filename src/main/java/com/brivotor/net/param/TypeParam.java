/*
 * Holds a type and an optional status with UserParam's session fields.
 */
package com.brivotor.net.param;

public class TypeParam extends UserParam {
    String type;
    String status;
    public TypeParam(String type, String status) {
        this.type = type;
        this.status = status;
    }
    /**
     * With this constructor, status stays null.
     */
    public TypeParam(String type) {
        this.type = type;
    }
}
