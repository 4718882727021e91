package com.brivotor.net.param;

/**
 * QualityTransferDetail/v1/ and QualityDetail/v1/: the id of the record to show.
 */
public class RingDetailsParam extends UserParam {
    private String id;

    public RingDetailsParam(String id) {
        this.id = id;
    }
}
