/*
 * data is directly a list of DataBean sign-ups, each a set of ids and labels returned as stored
 * Strings, with no paging wrapper in between.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * MemberBaokao/v1/: the user's exam sign-ups.
 */
public class MineTestBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * id, tabid and typetab are separate String fields. No relation between them is enforced
         * here, and none is parsed as a number.
         */
        private String tabid;
        private String typetab;
        private String examtype;
        private String examname;
        private String descs;

        public String getId() {
            return id;
        }

        public String getTabid() {
            return tabid;
        }

        public String getTypetab() {
            return typetab;
        }

        public String getExamtype() {
            return examtype;
        }

        public String getExamname() {
            return examname;
        }

        public String getDescs() {
            return descs;
        }
    }
}
