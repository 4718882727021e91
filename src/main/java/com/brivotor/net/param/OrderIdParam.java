package com.brivotor.net.param;

/**
 * Makes a membership order (LevelRecharge/v1) for the plan of this type, to be paid by paytype.
 */
public class OrderIdParam extends UserParam {
    private String type;
    private String paytype;

    public OrderIdParam(String type, String paytype) {
        this.type = type;
        this.paytype = paytype;
    }
}
