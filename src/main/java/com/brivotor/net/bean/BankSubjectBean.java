package com.brivotor.net.bean;

import java.util.List;

/**
 * One level of a certificate's chapter tree (ConstruSub/v1/, EngineerSub/v1/, EightmemSub/v1/,
 * TechnoSub/v1/): the chapters of the level asked for and the level at which the tree ends.
 */
public class BankSubjectBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int step;
        private List<ListBean> list;

        public int getStep() {
            return step;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
