package com.brivotor.net.param;

/**
 * Asks the paywall (CheckMoney/v3) whether the user has paid for the service of this type.
 */
public class IsPayParm extends UserParam {
    private String type;

    public IsPayParm(String type) {
        this.type = type;
    }
}
