package com.brivotor.net.param;

/**
 * The page (from 1) of the user's money log of one type: 0 all, 1 recharge, 2 withdrawal,
 * 3 platform fee (null: all).
 */
public class PayRecordListParam extends UserParam {
    private String type;
    private String page;

    public PayRecordListParam(String type, String page) {
        this.type = type;
        this.page = page;
    }
}
