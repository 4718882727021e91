package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * The cart's order to confirm (the MallSettlement/v1/ answer kept under SHOP_GOOD_SUBMIT): the goods,
 * the user's addresses, coupons, freight, discounts and amounts; image paths are relative to domain.
 */
public class ShopGoodSubmitBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;
        private List<AddressBean> address;
        private List<CouponsBean> coupons;
        private String freight;
        private String coupon;
        private String full_dec;
        private String amounts;
        private String all_amounts;
        private String domain;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public String getFreight() {
            return freight;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getFull_dec() {
            return full_dec;
        }

        public String getAmounts() {
            return amounts;
        }

        public String getAll_amounts() {
            return all_amounts;
        }

        public String getDomain() {
            return domain;
        }

        public static class GoodsBean {
            private String id;
            private String image;
            private String gname;
            private String aname;
            private String num;
            private String price;
            private String weight;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getGname() {
                return gname;
            }

            public String getAname() {
                return aname;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getWeight() {
                return weight;
            }
        }

        public static class AddressBean {
            private String id;
            private String u_name;
            private String u_phone;
            private String address;

            public String getId() {
                return id;
            }

            public String getU_name() {
                return u_name;
            }

            public String getU_phone() {
                return u_phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class CouponsBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
