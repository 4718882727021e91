/*
 * Parsed reply of an order's shipping record. data holds the tracking number, the courier's name
 * and a list of steps, each a status text with its time.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallLogistics/v1/: an order's tracking number, courier and steps, newest first.
 */
public class ShopLogisticsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String number;
        private String expName;
        private List<ListBean> list;

        public String getNumber() {
            return number;
        }

        public String getExpName() {
            return expName;
        }

        /**
         * The list keeps the JSON order, so index 0 is the step to show as current; the list is
         * null if the key is absent.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String status;
            private String time;

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
