/*
 * Parsed reply holding the contacts the user entered earlier. data wraps a list whose rows each
 * give a name, phone and relation, all as text.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallCheckRelation/v1/: the two contact persons the user gave before.
 */
public class ShopCreditRelationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One contact; rows keep the order of the JSON array, and a key absent from the JSON
         * leaves its field null.
         */
        public static class ListBean {
            private String name;
            private String phone;
            private String relation;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getRelation() {
                return relation;
            }
        }
    }
}
