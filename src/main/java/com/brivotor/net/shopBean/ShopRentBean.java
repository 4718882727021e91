/*
 * Wraps the category list in a data object. Each entry holds only its display name, so tabs built
 * from it carry text alone, in the list's order; a missing key leaves data or list null.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * The rental categories CategoryActivity would show as its tabs for type "6".
 */
public class ShopRentBean extends BaseBean {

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
            private String cname;

            public String getCname() {
                return cname;
            }
        }
    }
}
