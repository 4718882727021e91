/*
 * Holds the answer's data as a bare list, with no page wrapper. Each DataBean entry pairs an id
 * with its title, both as Strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * The categories of exam notices (Again/getTestCategoryList/).
 */
public class ExamTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
