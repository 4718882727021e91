package com.brivotor.net.param;

/**
 * A bid on a design or cost demand (DesignOrder/v1/, CostOrder/v1/): the demand's publisher, the
 * bidder, the demand, the price offered and the days it takes.
 */
public class SubmitOrderDesParam extends UserParam {
    private String fbuid;
    private String zbuid;
    private String zbusername;
    private String did;
    private String prices;
    private String times;

    public SubmitOrderDesParam(String fbuid, String zbuid, String zbusername, String did, String prices, String times) {
        this.fbuid = fbuid;
        this.zbuid = zbuid;
        this.zbusername = zbusername;
        this.did = did;
        this.prices = prices;
        this.times = times;
    }
}
