/*
 * Holds one page of BiaoshuList/v1/ as it was parsed. getData gives the page wrapper and getList
 * its rows. Each ListBean is one order whose five values are all kept as text.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * BiaoshuList/v1/: a page of the user's bid-writing orders; status 3 waiting, 2 taken, 1 done.
 */
public class BidingBean extends BaseBean {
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
        private String biaoshu;
        private String leibie;
        private String money;
        private String taoshu;
        /**
         * This is a String, so the codes are matched as text, as in "3".equals(status). A null
         * status, left by an answer without the key, matches none of them.
         */
        private String status;

        public String getBiaoshu() {
            return biaoshu;
        }

        public String getLeibie() {
            return leibie;
        }

        public String getMoney() {
            return money;
        }

        public String getTaoshu() {
            return taoshu;
        }

        public String getStatus() {
            return status;
        }
    }
}
