package com.brivotor.net.bean;

/**
 * The server's judgement of an answer in sequential practice (Topic/pushAnswerOrder): is_answer 1
 * right, 2 wrong, and the answer as stored.
 */
public class OrderCommitAnswerBeanDetail extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String push_answer;
        private int is_answer;

        public String getPush_answer() {
            return push_answer;
        }

        public int getIs_answer() {
            return is_answer;
        }
    }
}
