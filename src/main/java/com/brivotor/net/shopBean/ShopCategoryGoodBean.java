/*
 * Parsed reply listing a category's goods. data holds one domain string and a list of rows; a
 * row's image is joined after that domain to form a full address. Fields take their JSON keys by
 * name and have no setters.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallGetAllGoodsByCid/v1/: the goods of a category; image paths follow the domain.
 */
public class ShopCategoryGoodBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Shared by every row, so it is read once from DataBean, not per good.
         */
        private String domain;
        private List<ListBean> list;

        public String getDomain() {
            return domain;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String gname;
            private String image;
            private String is_jf;
            /**
             * price and y_price are both kept as text; no rounding or parsing happens here.
             */
            private String price;
            private String y_price;

            public String getId() {
                return id;
            }

            public String getGname() {
                return gname;
            }

            public String getImage() {
                return image;
            }

            public String getIs_jf() {
                return is_jf;
            }

            public String getPrice() {
                return price;
            }

            public String getY_price() {
                return y_price;
            }
        }
    }
}
