/*
 * A read-only holder for one page of company profiles under data.list. Each profile has its id,
 * name, address and registered capital, all as strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * QualityList/v1/: one page of the qualification circle's company profiles.
 */
public class AptitudeListBean extends BaseBean {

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
            private String id;
            private String companyname;
            private String companyaddress;
            private String regmoney;

            public String getId() {
                return id;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getCompanyaddress() {
                return companyaddress;
            }

            /**
             * Registered capital is text as received, so parse it before comparing or sorting
             * amounts.
             */
            public String getRegmoney() {
                return regmoney;
            }
        }
    }
}
