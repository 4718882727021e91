package com.brivotor.net.bean;

import java.util.List;

/**
 * The user's wrong questions of one category (Topic/wrongTopicList), as a flat list.
 */
public class ErrorRecordDetailBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question; is_answer 0 not answered again yet, 1 right, 2 wrong.
     */
    public static class DataBean {
        private String id;
        private String img_url;
        private String question_type;
        private String subject;
        private String option_a;
        private String option_b;
        private String option_c;
        private String option_d;
        private String option_e;
        private String answer;
        private String analysis;
        private int is_answer;

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public String getSubject() {
            return subject;
        }

        public String getOption_a() {
            return option_a;
        }

        public String getOption_b() {
            return option_b;
        }

        public String getOption_c() {
            return option_c;
        }

        public String getOption_d() {
            return option_d;
        }

        public String getOption_e() {
            return option_e;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public int getIs_answer() {
            return is_answer;
        }
    }
}
