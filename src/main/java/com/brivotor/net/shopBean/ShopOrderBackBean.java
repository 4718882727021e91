/*
 * Models the refund list as nested holders. The data object wraps one list, and each entry carries
 * an id, two display texts and its own list of goods. Fields have getters only, and a key missing
 * from the response leaves its field null.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallMyRefund/v1/: the user's refunds and after-sales, each with its kind, state and goods.
 */
public class ShopOrderBackBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Ids and counts in these entries are text, not numbers, so any arithmetic on them
             * needs parsing first.
             */
            private String id;
            private String type_text;
            private String status_text;
            private List<GoodsBean> goods;

            public String getId() {
                return id;
            }

            public String getType_text() {
                return type_text;
            }

            public String getStatus_text() {
                return status_text;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class GoodsBean {
                private String gname;
                private String anmae;
                /**
                 * The count of this goods item as text, such as "2", to be parsed before it is
                 * summed.
                 */
                private String num;
                private String image;

                public String getGname() {
                    return gname;
                }

                public String getAnmae() {
                    return anmae;
                }

                public String getNum() {
                    return num;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
