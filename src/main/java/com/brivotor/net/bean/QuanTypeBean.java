/*
 * Has two levels: data is a list of DataBean kinds, each with an id, a name and a nested list of
 * ListBean levels. Getters return fields as stored.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * Quality/v2/: the qualification kinds with their levels, for the circle's filters and the profile
 * form.
 */
public class QuanTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String cid;
            private String cname;
            /**
             * child is a single String rather than a nested list, so any deeper level is not
             * modelled as beans here.
             */
            private String child;

            public String getCid() {
                return cid;
            }

            public String getCname() {
                return cname;
            }

            public String getChild() {
                return child;
            }
        }
    }
}
