/*
 * Holds one page of CostdemandList/v1/. getData gives the page and getList its rows, and each
 * ListBean is one demand with an id, text details and an int paystatus.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of the cost demands (CostdemandList/v1/); paystatus 3 open, 2 already grabbed, 1 taken.
 */
public class CostMarketBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String id;
        private String cname;
        private String city;
        private String major;
        private String buildarea;
        /**
         * This is an int, unlike the String status of the bid-writing list, so it is compared as a
         * number. A row without the key keeps Java's default of 0, which matches none of the
         * codes.
         */
        private int paystatus;

        public String getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        public String getCity() {
            return city;
        }

        public String getMajor() {
            return major;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public int getPaystatus() {
            return paystatus;
        }
    }
}
