/*
 * data is a single DataBean of four Strings, each returned by its getter exactly as stored.
 */
package com.brivotor.net.bean;

/**
 * PurchaseInfo/v1/: one qualification purchase request.
 */
public class PurchaseAskBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String area;
        private String phone;
        private String requirement;
        /**
         * yearn_price stays a String, so any price maths needs parsing; it is null if never set.
         */
        private String yearn_price;

        public String getArea() {
            return area;
        }

        public String getPhone() {
            return phone;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getYearn_price() {
            return yearn_price;
        }
    }
}
