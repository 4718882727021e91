/*
 * Nests the page as data, then list, then ListBean orders. Each getter returns the stored value,
 * and a list that was never set comes back as null rather than empty.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * CompanyRegList/v1/: a page of the user's company registration orders (statue 1–3).
 */
public class MineCompanyBean extends BaseBean {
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
        private String companytype;
        private String registerfund;
        /**
         * statue stays a String, so its values are matched as text, not as numbers.
         */
        private String statue;

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanytype() {
            return companytype;
        }

        public String getRegisterfund() {
            return registerfund;
        }

        public String getStatue() {
            return statue;
        }
    }
}
