/*
 * Nests the page as data, then list, then ListBean bids. The numeric-looking fields stay Strings
 * as received, while status alone is an int.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * MemberJianzhi/v1/ types 2 and 3: a page of the user's bids on design or cost demands;
 * status 0 taking part, 1 not chosen (design) / not taking part (cost), 2 chosen.
 */
public class MinePartDesBean extends BaseBean {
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
        private String bianhao;
        private String buildarea;
        private String city;
        private String zhuanye;
        private String kongzhijia;
        /**
         * prices and kongzhijia are Strings, so any arithmetic on them needs parsing first.
         */
        private String prices;
        private String times;
        /**
         * An int, so a missing status reads 0, the same as taking part. Its meaning for 1 also
         * depends on whether the page is of type 2 or 3, which this class does not record.
         */
        private int status;

        public String getBianhao() {
            return bianhao;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public String getCity() {
            return city;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public String getKongzhijia() {
            return kongzhijia;
        }

        public String getPrices() {
            return prices;
        }

        public String getTimes() {
            return times;
        }

        public int getStatus() {
            return status;
        }
    }
}
