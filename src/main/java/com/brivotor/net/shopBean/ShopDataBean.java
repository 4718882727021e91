package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

/**
 * The shop's plain answers whose data is one number: 1 when a coupon was claimed
 * (MallCouponRecordAdd/v1/); the address calls answer it too.
 */
public class ShopDataBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }
}
