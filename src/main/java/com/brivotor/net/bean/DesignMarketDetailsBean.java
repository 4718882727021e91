/*
 * Carries DesigndemandDetail/v1/. The code and message come from BaseBean, and the demand itself
 * sits in DataBean, reached through getData. Every value, buildarea and kongzhijia included, is a
 * read-only String.
 */
package com.brivotor.net.bean;

/**
 * One design demand (DesigndemandDetail/v1/), with the id of the user who published it.
 */
public class DesignMarketDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * A String like id, so comparing it with another user id needs equals, and either side may
         * be null.
         */
        private String uid;
        private String buildarea;
        private String zhuanye;
        private String city;
        private String kongzhijia;
        private String requirement;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public String getCity() {
            return city;
        }

        public String getKongzhijia() {
            return kongzhijia;
        }

        public String getRequirement() {
            return requirement;
        }
    }
}
