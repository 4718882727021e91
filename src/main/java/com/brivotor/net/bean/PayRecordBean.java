/*
 * Nests the page as data, then list, then ListBean entries; each getter returns its String
 * unchanged.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * PayRecord/v1/: a page of the user's money log: what, when and how much.
 */
public class PayRecordBean extends BaseBean {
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
        private String tablename;
        private String creattime;
        /**
         * umoney is a String, so amounts must be parsed before any sum; creattime is likewise
         * unparsed.
         */
        private String umoney;

        public String getTablename() {
            return tablename;
        }

        public String getCreattime() {
            return creattime;
        }

        public String getUmoney() {
            return umoney;
        }
    }
}
