/*
 * Carries ExamDetail/v1/. The code and message come from BaseBean, and the sign-up sits in
 * DataBean, reached through getData. Every value is a read-only String.
 */
package com.brivotor.net.bean;

/**
 * ExamDetail/v1/: one of the user's exam sign-ups.
 */
public class ExamDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String profession;
        private String subject;
        private String examtime;
        private String examtype;
        /**
         * This is text, not a number, so compare it with equals and treat null as an answer
         * without the key.
         */
        private String paystatus;

        public String getTitle() {
            return title;
        }

        public String getProfession() {
            return profession;
        }

        public String getSubject() {
            return subject;
        }

        public String getExamtime() {
            return examtime;
        }

        public String getExamtype() {
            return examtype;
        }

        public String getPaystatus() {
            return paystatus;
        }
    }
}
