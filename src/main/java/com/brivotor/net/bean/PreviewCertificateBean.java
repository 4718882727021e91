/*
 * data is directly a list of DataBean certificates. Each has String fields returned as stored and
 * an imageurl list whose entries may be image or PDF addresses.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * The user's certificates (Live/certificateList/): each with holder, name, remark, dates and the
 * URLs of its images or PDFs.
 */
public class PreviewCertificateBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user_name;
        private String title;
        private String title_msg;
        /**
         * create_time and end_time are unparsed Strings.
         */
        private String create_time;
        private String end_time;
        /**
         * Returned by reference, not copied. If it is never set it is null, so readers must check
         * it before looping.
         */
        private List<String> imageurl;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_msg() {
            return title_msg;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<String> getImageurl() {
            return imageurl;
        }
    }
}
