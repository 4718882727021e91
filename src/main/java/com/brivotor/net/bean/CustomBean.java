/*
 * Carries index/v1/: the number is read through getData().getSerivce_phone(), after checking
 * getData for null.
 */
package com.brivotor.net.bean;

/**
 * Answer of index/v1/: the customer-service phone number.
 */
public class CustomBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String serivce_phone;

        public String getSerivce_phone() {
            return serivce_phone;
        }
    }
}
