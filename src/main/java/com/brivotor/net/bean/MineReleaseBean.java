/*
 * data holds a DataBean whose fabu list carries FabuBean entries, each only a typetab and a descs
 * string returned as stored.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * UserCenter/v1/: what the user has published in the qualification market (fabu).
 */
public class MineReleaseBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Returned by reference, not copied, so changes to it affect this bean; it is null if
         * never set.
         */
        private List<FabuBean> fabu;

        public List<FabuBean> getFabu() {
            return fabu;
        }
    }

    public static class FabuBean {
        private String typetab;
        private String descs;

        public String getTypetab() {
            return typetab;
        }

        public String getDescs() {
            return descs;
        }
    }
}
