package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of the user's answer records (Topic/answerTopicList); data is null past the last page.
 */
public class DoAnswerBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One record: its id, the category's title, the number of questions and how many are answered.
     */
    public static class DataBean {
        private String test_id;
        private String title;
        private String num;
        private String complete_num;

        public String getTest_id() {
            return test_id;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getComplete_num() {
            return complete_num;
        }
    }
}
