package com.brivotor.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * A list of question banks or exams under one parent (Topic/getTopicCategory, Live/actual/).
 */
public class QuestionBankModel extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
