/*
 * Holds the paywall answer in two layers: data gives one DataBean with the paid flag and its list
 * of ServicesBean plans. Each getter hands back its field as stored.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * The paywall's answer (CheckMoney/v3): isPay "0" means not paid, with the plans on offer.
 */
public class FoundPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so the not-paid check is a text match against "0", not a number test.
         */
        private String isPay;
        private List<ServicesBean> services;

        public String getIsPay() {
            return isPay;
        }

        public List<ServicesBean> getServices() {
            return services;
        }
    }

    public static class ServicesBean {
        private String type;
        private String price;
        private String name;

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
