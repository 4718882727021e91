package com.brivotor.net.bean;

/**
 * The server's answer to an answer of the old bank API (ConstruAnswer/v1/), with the score so far.
 */
public class TopicCommitBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int score;
        private int corrects;
        private int errors;

        public int getScore() {
            return score;
        }

        public int getCorrects() {
            return corrects;
        }

        public int getErrors() {
            return errors;
        }
    }
}
