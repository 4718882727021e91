package com.brivotor.net.bean;

/**
 * Answer of member/pointsForReading: the points granted for reading.
 */
public class BaseModel2 extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String integral;

        public String getIntegral() {
            return integral;
        }
    }
}
