package com.brivotor.net.bean;

import java.util.List;

/**
 * Answer of Info/v1/: the Found page's banners, each an image and the link it opens.
 */
public class FoundBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }
    }

    public static class BannerBean {
        private String imgurl;
        private String linkurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
