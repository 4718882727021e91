/*
 * Parsed reply of a good's evaluations. data holds the summary figures (average stars, good share,
 * count), the image domain and one page of rows, each with the author's photo and nickname, text,
 * good name, time, stars and image paths.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallGoodsCommentList/v1/: a good's average stars, share of good reviews (percent), review count
 * and a page of reviews; image paths follow the domain.
 */
public class ShopGoodEvaluateListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Parsed as a float, so a fractional average such as 4.5 keeps its half star; a missing
         * key gives 0.0.
         */
        private float star;
        /**
         * The good share is kept as text; for example, "98" stands for 98 percent.
         */
        private String nice;
        /**
         * The total count is text and can exceed the size of list, since list holds only one page.
         */
        private String count;
        private String domain;
        private List<ListBean> list;

        public float getStar() {
            return star;
        }

        public String getNice() {
            return nice;
        }

        public String getCount() {
            return count;
        }

        public String getDomain() {
            return domain;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String photo;
            private String nickname;
            private String content;
            private String gname;
            private String create_at;
            /**
             * Each row's star is text, unlike the float average in DataBean.
             */
            private String star;
            private List<String> images;

            public String getPhoto() {
                return photo;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getGname() {
                return gname;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getStar() {
                return star;
            }

            public List<String> getImages() {
                return images;
            }
        }
    }
}
