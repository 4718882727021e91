package com.brivotor.net.bean;

import java.util.List;

/**
 * An answer record with its questions (Topic/answerTopicInfo): the user's answer and the server's
 * judgement on each, the last question answered, and how many were answered and how well.
 */
public class ExerciseDoRecordDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private String test_id;
        private String last_tid;
        private int is_end;
        private int complete_num;
        private String accuracy;

        public List<ListBean> getList() {
            return list;
        }

        public String getTest_id() {
            return test_id;
        }

        public String getLast_tid() {
            return last_tid;
        }

        public int getIs_end() {
            return is_end;
        }

        public int getComplete_num() {
            return complete_num;
        }

        public String getAccuracy() {
            return accuracy;
        }

        /**
         * One question; is_answer 0 not answered, 1 right, 2 wrong.
         */
        public static class ListBean {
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
            private String push_answer;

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

            public String getPush_answer() {
                return push_answer;
            }
        }
    }
}
