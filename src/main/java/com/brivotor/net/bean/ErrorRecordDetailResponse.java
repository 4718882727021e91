package com.brivotor.net.bean;

/**
 * The server's judgement of an answer to a wrong question (Topic/wrongPushAnswer): is_answer 1
 * right, 2 wrong.
 */
public class ErrorRecordDetailResponse extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_answer;

        public int getIs_answer() {
            return is_answer;
        }
    }
}
