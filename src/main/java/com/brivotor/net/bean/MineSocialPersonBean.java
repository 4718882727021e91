/*
 * Nests the page as data, then list, then ListBean orders. Every field is a String returned as
 * stored, and the bean itself does not tie socialtype to whether members is filled.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * SocialAgencyList/v1/: a page of the user's social-insurance agency orders, for a person
 * or a company (members: the company's insured people).
 */
public class MineSocialPersonBean extends BaseBean {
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
        /**
         * creattime is a String; no date parsing happens here.
         */
        private String creattime;
        private String socialtype;
        /**
         * members is one String, not a list, so the insured people arrive as a single text value.
         */
        private String members;
        private String statue;

        public String getUsername() {
            return username;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getCreattime() {
            return creattime;
        }

        public String getSocialtype() {
            return socialtype;
        }

        public String getMembers() {
            return members;
        }

        public String getStatue() {
            return statue;
        }
    }
}
