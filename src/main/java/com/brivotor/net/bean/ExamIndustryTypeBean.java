package com.brivotor.net.bean;

import java.util.List;

/**
 * Industries, or the job types of one industry (exam/cate/); choose marks the row picked on screen.
 */
public class ExamIndustryTypeBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private boolean choose;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
