package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import com.brivotor.net.shopBean.ShopGoodSubmitDetailsBean.DataBean.AddressBean;
import com.brivotor.net.shopBean.ShopGoodSubmitDetailsBean.DataBean.CouponsBean;
import com.brivotor.net.shopBean.ShopGoodSubmitDetailsBean.DataBean.GoodsBean;

import java.util.List;

/**
 * The cart's order to confirm (the MallSettlement/v1/ answer kept under SHOP_GOOD_SUBMIT): the goods,
 * the user's addresses, coupons, freight, discounts and amounts; image paths are relative to domain. Its goods, addresses and coupons are those of
 * ShopGoodSubmitDetailsBean.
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
    }
}
