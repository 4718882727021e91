package com.brivotor.net.bean;

/**
 * A bid on a design or cost demand (DesignOrder/v1/, CostOrder/v1/): the order to pay, its
 * amount and its type.
 */
public class SubmitOrderDesBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String oid;
        private String money;
        private String type;

        public String getOid() {
            return oid;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }
    }
}
