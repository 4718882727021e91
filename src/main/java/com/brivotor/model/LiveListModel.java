/*
 * A read-only holder for the live-room list answer. It has a code and message, then one entry per
 * room with its id, title, cover image URL, time strings, owner id and status, all kept as
 * strings.
 */
package com.brivotor.model;

import java.util.List;

/**
 * Live/liveList/: the live rooms; is_status "0" not started, "1" live, else ended.
 */
public class LiveListModel {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String imageurl;
        private String start_end_time;
        private String create_time;
        private String user_id;
        /**
         * The status is a string, not a number, so compare it with equals("0") or equals("1"); any
         * other value reads as ended.
         */
        private String is_status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getStart_end_time() {
            return start_end_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIs_status() {
            return is_status;
        }
    }
}
