package com.brivotor.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * A list of question categories (Topic/getTopicCategory; a code other than "101" means there are
 * none under the parent asked for) or of practical exams (Live/actual/).
 */
public class QuestionBankModel extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String title;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
