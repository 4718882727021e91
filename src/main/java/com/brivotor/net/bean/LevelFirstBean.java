/*
 * Models the order as data, a single DataBean with the money figures and a list of SubjectBean
 * name and value pairs. All getters return the stored fields, and the amounts are neither summed
 * nor checked here.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * An exam sign-up order, with its amount, service fee, total and the subjects chosen.
 */
public class LevelFirstBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String info;
        private String type;
        /**
         * amount, smoney and total are Strings as received. total is not computed from the other
         * two in this class, so a display of it shows the server's own figure.
         */
        private String amount;
        private String smoney;
        private String total;
        private List<SubjectBean> subject;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getSmoney() {
            return smoney;
        }

        public String getTotal() {
            return total;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }
    }

    public static class SubjectBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
