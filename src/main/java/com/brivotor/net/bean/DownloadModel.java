package com.brivotor.net.bean;

/**
 * Answer of index/getVersion: the newest version, whether to show it ("1") and its download URL.
 */
public class DownloadModel extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String isShow;
        private String version;
        private String url;

        public String getIsShow() {
            return isShow;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
