package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of the comments on an information item (CommentList/v1/); pid "0" is a comment, any other
 * pid a reply to the comment of that id.
 */
public class PingDetailsListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String uid;
        private String pid;
        private String username;
        private String puname;
        private String headimg;
        private String content;
        private String post_time;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getPid() {
            return pid;
        }

        public String getUsername() {
            return username;
        }

        public String getPuname() {
            return puname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        public String getPost_time() {
            return post_time;
        }
    }
}
