/*
 * Nests the page as data, then list, then ListBean orders. Each order gives the company, the
 * contact person and phone, guimo and statue as stored Strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * TaxServicesList/v1/: a page of the user's tax service orders (statue 1–3).
 */
public class MineTaxBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }

    public static class ListBean {
        private String companyname;
        private String username;
        private String userphone;
        private String guimo;
        /**
         * Kept as a String, so states are matched as text, and a state that is absent reads null,
         * not 0.
         */
        private String statue;

        public String getCompanyname() {
            return companyname;
        }

        public String getUsername() {
            return username;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getGuimo() {
            return guimo;
        }

        public String getStatue() {
            return statue;
        }
    }
}
