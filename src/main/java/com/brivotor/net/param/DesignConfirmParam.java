/*
 * Has the same two fields as DesignCommitOrderParam, zbuid and did, and likewise does not extend
 * UserParam.
 */
package com.brivotor.net.param;

public class DesignConfirmParam {
    private String zbuid;
    private String did;

    public DesignConfirmParam(String zbuid, String did) {
        this.zbuid = zbuid;
        this.did = did;
    }
}
