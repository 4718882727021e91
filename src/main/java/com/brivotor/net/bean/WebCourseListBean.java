/*
 * Carries one page of video courses: unlike the single-object beans, data here is a list, each row
 * a course with id, title, cover and two counts kept as strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * One page of the video courses of a category (Again/getVideoList/).
 */
public class WebCourseListBean extends BaseBean {

    private List<DataBean> data;

    /**
     * Null, not an empty list, when the answer has no data key.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String cover;
        private String open_num;
        private String study_num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getOpen_num() {
            return open_num;
        }

        public String getStudy_num() {
            return study_num;
        }
    }
}
