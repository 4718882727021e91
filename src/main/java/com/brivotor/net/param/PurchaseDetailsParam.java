package com.brivotor.net.param;

/**
 * PurchaseInfo/v1/: the id of the purchase request to show.
 */
public class PurchaseDetailsParam extends UserParam {
    private String id;

    public PurchaseDetailsParam(String id) {
        this.id = id;
    }
}
