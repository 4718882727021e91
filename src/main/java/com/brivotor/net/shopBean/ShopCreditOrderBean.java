/*
 * Parsed reply of the credit bill list. data wraps a list of rows, each a bill with a title,
 * number, creation time, sign and amount, all kept as strings from the JSON.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallMyBill/v1/: the user's credit bills; icon is the sign ("+" or "-").
 */
public class ShopCreditOrderBean extends BaseBean {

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
            private String title;
            private String number;
            private String create_at;
            /**
             * Read together with money to get a signed amount; for example, icon "-" with money
             * "20" stands for -20.
             */
            private String icon;
            private String money;

            public String getTitle() {
                return title;
            }

            public String getNumber() {
                return number;
            }

            /**
             * The creation time is plain text; no date parsing is done here.
             */
            public String getCreate_at() {
                return create_at;
            }

            public String getIcon() {
                return icon;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
