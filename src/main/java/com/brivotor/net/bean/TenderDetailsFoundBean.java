/*
 * Wraps one information item in data; every field is a string, so the add time comes as the server
 * formatted it and is not parsed here.
 */
package com.brivotor.net.bean;

/**
 * One information item (InformationDetail/v1/): title, time and HTML content.
 */
public class TenderDetailsFoundBean extends BaseBean {

    private DataBean data;

    /**
     * Null when the answer carries no data object.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String addtime;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }
    }
}
