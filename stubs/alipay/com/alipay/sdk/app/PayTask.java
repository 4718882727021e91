/*
 * Stand-in for Alipay's PayTask, a payment app that can't be had here: every payment answers
 * unpaid (status 4000, the order was not paid), and nothing is charged.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
    }
}
