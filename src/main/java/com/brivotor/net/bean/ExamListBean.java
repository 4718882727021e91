package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of the exam notices of one category (Again/getTestList/).
 */
public class ExamListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String author;
        private String addtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
