package com.brivotor.net.bean;

/**
 * One system message (UserMessageDetail/v1/): its HTML content.
 */
public class SystemBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
