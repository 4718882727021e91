/*
 * data holds one DataBean whose news list is typed as Object, so each entry must be cast or
 * inspected by its reader.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * Answer of Index/v2/: the home page's news.
 */
public class IndexInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Object> news;

        public List<Object> getNews() {
            return news;
        }
    }
}
