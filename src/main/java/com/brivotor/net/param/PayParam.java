package com.brivotor.net.param;

/**
 * Pays an order (Payment/v1/): paytype 1 WeChat, 2 Alipay, 3 coins, 5 an authorisation code.
 */
public class PayParam extends UserParam {
    private String paytype;
    private String id;
    private String type;
    private String code;

    public PayParam(String paytype, String id, String type, String code) {
        this.paytype = paytype;
        this.id = id;
        this.type = type;
        this.code = code;
    }
}
