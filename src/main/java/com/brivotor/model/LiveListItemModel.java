package com.brivotor.model;

/**
 * Live/liveList/ asked for one room: is_status "1" live; the pull URL and chat id to watch it.
 */
public class LiveListItemModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user_id;
        private String is_status;
        private String pull_url;
        private String chat_id;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIs_status() {
            return is_status;
        }

        public String getPull_url() {
            return pull_url;
        }

        public String getChat_id() {
            return chat_id;
        }
    }
}
