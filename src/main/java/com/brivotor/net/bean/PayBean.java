package com.brivotor.net.bean;

/**
 * Answer of Again/getPay: pay_show 0 shows the work entries.
 */
public class PayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pay_show;

        public int getPay_show() {
            return pay_show;
        }
    }
}
