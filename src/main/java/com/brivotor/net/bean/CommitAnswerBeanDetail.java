package com.brivotor.net.bean;

/**
 * The server's judgement of an answer in an answer record (Topic/pushAnswer): is_answer 1 right,
 * 2 wrong; the answer as stored; how many of the record's questions are answered, the accuracy in
 * whole percent, and is_end 1 once all are answered.
 */
public class CommitAnswerBeanDetail extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String answers_num;
        private int accuracy;
        private int is_answer;
        private int is_end;
        private String push_answer;

        public String getAnswers_num() {
            return answers_num;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public int getIs_answer() {
            return is_answer;
        }

        public int getIs_end() {
            return is_end;
        }

        public String getPush_answer() {
            return push_answer;
        }
    }
}
