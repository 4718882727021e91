package com.brivotor.net.bean;

import java.util.List;

/**
 * Answer of Again/getBannerList/: the home page's top and middle banners, each an image, the link
 * it opens and its name.
 */
public class IndexBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> topList;
        private List<BannerBean> middleList;

        public List<BannerBean> getTopList() {
            return topList;
        }

        public List<BannerBean> getMiddleList() {
            return middleList;
        }
    }

    public static class BannerBean {
        private String imgurl;
        private String jump;
        private String name;

        public String getImgurl() {
            return imgurl;
        }

        public String getJump() {
            return jump;
        }

        public String getName() {
            return name;
        }
    }
}
