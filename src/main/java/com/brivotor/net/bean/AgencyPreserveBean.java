/*
 * A read-only holder for a created order: a single data object with its id, title, info, type,
 * amount and total.
 */
package com.brivotor.net.bean;

/**
 * An order made by a service form, with its amount and total.
 */
public class AgencyPreserveBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String info;
        private String type;
        /**
         * The amount and total are text, not numbers, so parse them before doing any arithmetic on
         * them.
         */
        private String amount;
        private String total;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getTotal() {
            return total;
        }
    }
}
