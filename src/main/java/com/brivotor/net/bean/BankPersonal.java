package com.brivotor.net.bean;

import java.util.List;

/**
 * The user's question banks (MySubjects/v1/), a page at a time: each with its chapter id, the
 * level it is at, its names and its certificate type (1 to 6).
 */
public class BankPersonal extends BaseBean {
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
        private String cid;
        private int step;
        private String titleString;
        private int type;
        private String cname;

        public String getCid() {
            return cid;
        }

        public int getStep() {
            return step;
        }

        public String getTitleString() {
            return titleString;
        }

        public int getType() {
            return type;
        }

        public String getCname() {
            return cname;
        }
    }
}
