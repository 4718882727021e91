/*
 * Parsed reply of the user's coin account. data holds the balance and a list of records, each with
 * a title, creation time, sign and amount, all as strings.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallPayRecord/v1/: the user's coin balance and coin records; icon is the sign ("+" or "-").
 */
public class ShopMineBiBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The balance is text and is read as given; it is not derived here from the records in
         * list.
         */
        private String balance;
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String create_at;
            /**
             * Read together with money for a signed amount; for example, icon "+" with money "5"
             * stands for +5.
             */
            private String icon;
            private String money;

            public String getTitle() {
                return title;
            }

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
