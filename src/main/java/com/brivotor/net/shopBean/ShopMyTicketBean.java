/*
 * Parsed reply of the user's coupons, divided into three lists under data. All three lists use the
 * one row type TicketBean, so the same row code can read any of them.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallMyCoupon/v1/: the user's coupons, unused (using), used and expired (nuse).
 */
public class ShopMyTicketBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list is its own JSON key; any of them is null when its key is absent.
         */
        private List<TicketBean> using;
        private List<TicketBean> used;
        private List<TicketBean> nuse;

        public List<TicketBean> getUsing() {
            return using;
        }

        public List<TicketBean> getUsed() {
            return used;
        }

        public List<TicketBean> getNuse() {
            return nuse;
        }

        public static class TicketBean {
            /**
             * money, full and etime all stay strings and are not parsed here.
             */
            private String money;
            private String full;
            private String etime;
            private String cname;
            /**
             * A list of text lines rather than one string; join the lines or show them one by one.
             */
            private List<String> describe;

            public String getMoney() {
                return money;
            }

            public String getFull() {
                return full;
            }

            public String getEtime() {
                return etime;
            }

            public String getCname() {
                return cname;
            }

            public List<String> getDescribe() {
                return describe;
            }
        }
    }
}
