/*
 * Follows the data, list, ListBean nesting; each bid exposes only a title, a cname and a longtime,
 * all Strings returned as stored.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * MemberJianzhi/v1/ type 1: a page of the user's qualification part-time bids.
 */
public class MinePartBean extends BaseBean {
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
        private String title;
        private String cname;
        /**
         * longtime is kept as a String; no time or date parsing is done here.
         */
        private String longtime;

        public String getTitle() {
            return title;
        }

        public String getCname() {
            return cname;
        }

        public String getLongtime() {
            return longtime;
        }
    }
}
