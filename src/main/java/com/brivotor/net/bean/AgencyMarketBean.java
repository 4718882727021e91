/*
 * A read-only holder for one page of market entries, nested as data then list. Each entry has its
 * id, city and qualification remark, and the rest of the answer comes from BaseBean.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * QualityTransferList/v1/: one page of the qualification market, transfers (type 1) or purchase
 * requests (type 2).
 */
public class AgencyMarketBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * A page's rows sit one level under data, so they are read with getData().getList().
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String city;
            private String zizhiremark;

            public String getId() {
                return id;
            }

            public String getCity() {
                return city;
            }

            public String getZizhiremark() {
                return zizhiremark;
            }
        }
    }
}
