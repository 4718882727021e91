package com.brivotor.net.bean;

import java.util.List;

/**
 * The categories in which the user has wrong questions (Topic/wrongRecordList).
 */
public class ErrorTypeBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String title;

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }
    }
}
