/*
 * Parsed reply of one evaluation. data holds the image domain and an info object with the text,
 * the author's photo and nickname, the star count, the creation time and a list of image paths.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallCommentDetail/v1/: one review; image paths follow the domain.
 */
public class ShopEvaluateDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String domain;
        private InfoBean info;

        public String getDomain() {
            return domain;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String content;
            private String photo;
            private String nickname;
            /**
             * Stars are text here, unlike the float average in ShopGoodEvaluateListBean, so parse
             * them before use.
             */
            private String star;
            private String create_at;
            /**
             * Each entry is a path to append to domain. The list is null if the key is absent, so
             * check it before iterating.
             */
            private List<String> images;

            public String getContent() {
                return content;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickname() {
                return nickname;
            }

            public String getStar() {
                return star;
            }

            public String getCreate_at() {
                return create_at;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
