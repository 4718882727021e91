package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of tender and investment information (InformationList/v1/): each item's title, comment
 * count and image paths.
 */
public class FoundInfoBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String comments;
        private List<String> images;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getComments() {
            return comments;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
