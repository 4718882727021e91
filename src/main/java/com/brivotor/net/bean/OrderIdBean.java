package com.brivotor.net.bean;

/**
 * The membership order made by LevelRecharge/v1: its id is paid next through Payment/v1/.
 */
public class OrderIdBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
