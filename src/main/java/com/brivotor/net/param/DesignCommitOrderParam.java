/*
 * Holds zbuid and did strings and does not extend UserParam.
 */
package com.brivotor.net.param;

public class DesignCommitOrderParam {
    private String zbuid;
    private String did;

    public DesignCommitOrderParam(String zbuid, String did) {
        this.zbuid = zbuid;
        this.did = did;
    }
}
