/*
 * Models the details of one refund. The data object wraps an info object holding the refund's
 * goods rows, its photo list and its scalar values, all kept as text. Fields have getters only,
 * and a key absent from the response leaves its field null.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * MallRefundDetail/v1/: one refund with its goods, photos, time, reason, count, refund number and
 * amounts (a points order refunds only its freight).
 */
public class ShopOrderBackDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private List<GoodsBean> goods;
            /**
             * Holds one entry per photo; the list is null when the key is absent.
             */
            private List<String> images;
            private String create_at;
            private String reason;
            private String num;
            /**
             * The info object's JSON key "code" lands in this field, named codeX. Renaming the
             * field keeps it working, but dropping the annotation would make Gson look for a
             * "codeX" key and leave the value null.
             */
            @SerializedName("code")
            private String codeX;
            private String is_jf;
            /**
             * Both freight and amounts arrive as text, so a screen shows them exactly as sent, and
             * any sum must parse them first.
             */
            private String freight;
            private String amounts;

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public List<String> getImages() {
                return images;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getReason() {
                return reason;
            }

            public String getNum() {
                return num;
            }

            public String getCodeX() {
                return codeX;
            }

            public String getIs_jf() {
                return is_jf;
            }

            public String getFreight() {
                return freight;
            }

            public String getAmounts() {
                return amounts;
            }

            public static class GoodsBean {
                private String gname;
                private String anmae;
                private String image;

                public String getGname() {
                    return gname;
                }

                public String getAnmae() {
                    return anmae;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
