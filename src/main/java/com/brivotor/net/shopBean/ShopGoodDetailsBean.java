/*
 * Parsed reply for one good's detail page, split into three parts under data: a list of specs, an
 * info object and a list of coupons. Each spec row carries its own price, stock and image. Each
 * coupon row has an int is_have, while the other flags in this file are strings. Field names must
 * match the JSON keys Gson reads.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallGoodsDetail/v1/: a good's specs (attr), its info with the points flag and explanations, and
 * its coupons with whether the user holds each (is_have 1).
 */
public class ShopGoodDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AttrBean> attr;
        private InfoBean info;
        private List<CouponBean> coupon;

        public List<AttrBean> getAttr() {
            return attr;
        }

        public InfoBean getInfo() {
            return info;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public static class AttrBean {
            /**
             * Here a_ids is a single string, whereas ShopNewGoodDetailsBean gives a_ids as a list
             * of strings, so the two types parse that key differently.
             */
            private String a_ids;
            private String aname;
            private String image;
            private String price;
            /**
             * Stock is text; parse it before comparing it with a wanted quantity.
             */
            private String stock;

            public String getA_ids() {
                return a_ids;
            }

            public String getAname() {
                return aname;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getStock() {
                return stock;
            }
        }

        public static class InfoBean {
            private String is_jf;
            /**
             * The explanation list is null when the key is absent; otherwise its rows keep the
             * JSON order.
             */
            private List<ExplainBean> explain;

            public String getIs_jf() {
                return is_jf;
            }

            public List<ExplainBean> getExplain() {
                return explain;
            }

            /**
             * One titled paragraph of the good's explanations.
             */
            public static class ExplainBean {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }
        }

        public static class CouponBean {
            private String id;
            private String full;
            private String money;
            private String etime;
            /**
             * This flag is an int, unlike the string flags around it, so compare it with 1
             * directly. A missing key leaves it at 0, the same as a coupon the user does not hold.
             */
            private int is_have;

            public String getId() {
                return id;
            }

            public String getFull() {
                return full;
            }

            public String getMoney() {
                return money;
            }

            public String getEtime() {
                return etime;
            }

            public int getIs_have() {
                return is_have;
            }
        }
    }
}
