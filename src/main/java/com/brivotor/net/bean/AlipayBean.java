package com.brivotor.net.bean;

/**
 * An Alipay payment's answer (Payment/v1/, UserChong/v1/, MallPayment/v1/): data is the signed
 * order string handed to Alipay's PayTask as it is.
 */
public class AlipayBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
