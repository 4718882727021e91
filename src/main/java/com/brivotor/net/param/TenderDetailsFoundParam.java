package com.brivotor.net.param;

/**
 * The information item to show (InformationDetail/v1/).
 */
public class TenderDetailsFoundParam extends UserParam {
    private String id;

    public TenderDetailsFoundParam(String id) {
        this.id = id;
    }
}
