package com.brivotor.net.bean;

/**
 * Whether the user has paid for a course (CheckMoney/v3): isPay 0 not paid.
 */
public class VideoCheckPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isPay;

        public int getIsPay() {
            return isPay;
        }
    }
}
