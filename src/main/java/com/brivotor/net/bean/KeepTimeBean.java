package com.brivotor.net.bean;

/**
 * The answer to a play position report (Again/setPlaySpeed/): the part of the lesson watched, in
 * percent.
 */
public class KeepTimeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double speed_per;

        public double getSpeed_per() {
            return speed_per;
        }
    }
}
