/*
 * Carries a video-production order in data; id, amount and type are all strings, so amount needs
 * parsing before it is compared or summed.
 */
package com.brivotor.net.bean;

/**
 * A video-production order (SubmitOrderActivity's type 4): its id, amount and type.
 */
public class VideoPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String amount;
        private String type;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }
    }
}
