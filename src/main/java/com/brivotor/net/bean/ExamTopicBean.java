/*
 * Holds one paper of the old bank API. DataBean gives the paper's count, time and title with the
 * question list, and each ListBean is one question with its type, text, litpic, six option fields,
 * answer and answerdesc. All values are Strings, numbers included, and nothing here changes them,
 * so the paper is read as it was sent.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * A paper of the old bank API (ConstruSub/v2/, EngineerSub/v2/, EightmemSub/v2/, TechnoSub/v2/,
 * ErrorList/v2): its title, time allowed and number of questions, and the questions with their
 * options, answer and explanation.
 */
public class ExamTopicBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text like allTime, so parse it before using it as a number. Integer.parseInt
         * throws NumberFormatException on null or empty text.
         */
        private String count;
        private String allTime;
        private String title;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public String getAllTime() {
            return allTime;
        }

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One question; type 1 single choice, 2 multiple choice, 3 true or false, 4 open.
         */
        public static class ListBean {
            private String id;
            /**
             * A String, so the type codes are compared as "1" to "4", and a missing or unknown
             * type matches none of them.
             */
            private String type;
            private String title;
            private String litpic;
            /**
             * There are six option fields, one more than the five in ExamDetailDataBean.ListBean,
             * so a question moved into that shape has no place for option6.
             */
            private String option1;
            private String option2;
            private String option3;
            private String option4;
            private String option5;
            private String option6;
            private String answer;
            private String answerdesc;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getOption1() {
                return option1;
            }

            public String getOption2() {
                return option2;
            }

            public String getOption3() {
                return option3;
            }

            public String getOption4() {
                return option4;
            }

            public String getOption5() {
                return option5;
            }

            public String getOption6() {
                return option6;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAnswerdesc() {
                return answerdesc;
            }
        }
    }
}
