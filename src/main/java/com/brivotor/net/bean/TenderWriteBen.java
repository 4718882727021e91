/*
 * Carries a newly made order in data: its id, title, info, type and two money values, all as
 * strings, so any sum or comparison of the amounts needs them parsed first.
 */
package com.brivotor.net.bean;

/**
 * An order made by a form (e.g. Biaoshu/v1/), with its amount and service fee.
 */
public class TenderWriteBen extends BaseBean {
    private DataBean data;

    /**
     * Null when the answer carries no data object.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String info;
        private String type;
        private String amount;
        private String smoney;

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

        public String getSmoney() {
            return smoney;
        }
    }
}
