/*
 * Carries one page of system messages: data wraps a list of ListBean rows, each an id,
 * description, creation time and type tag, all kept as strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of the user's system messages (System/v1/).
 */
public class SystemInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Null, not an empty list, when the answer carries no list, so check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String id;
        private String descs;
        private String creattime;
        private String typetab;

        public String getId() {
            return id;
        }

        public String getDescs() {
            return descs;
        }

        public String getCreattime() {
            return creattime;
        }

        public String getTypetab() {
            return typetab;
        }
    }
}
