/*
 * Nests the page as data, then list, then ListBean orders, each with the applicant's name and
 * phone, major and statue as stored Strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * ThesisList/v1/: a page of the user's thesis orders (statue 1–3).
 */
public class MineThesisBean extends BaseBean {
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
        private String username;
        private String userphone;
        private String major;
        /**
         * A String, so the states are matched as text; an absent value reads null.
         */
        private String statue;

        public String getUsername() {
            return username;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getMajor() {
            return major;
        }

        public String getStatue() {
            return statue;
        }
    }
}
