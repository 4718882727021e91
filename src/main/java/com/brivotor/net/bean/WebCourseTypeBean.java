package com.brivotor.net.bean;

import java.util.List;

/**
 * Video course categories under one parent (Again/getVideoCategoryList/); is_child 1 marks a
 * category that has categories under it.
 */
public class WebCourseTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private int is_child;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_child() {
            return is_child;
        }
    }
}
