package com.brivotor.net.bean;

import java.util.List;

/**
 * TechnoList/v1/: one page of the special workers' part-time market.
 */
public class SpecialMarketBean extends BaseBean {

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
            private String ztype;
            private String city;
            private String edu;
            private String profession;
            private String prices;

            public String getId() {
                return id;
            }

            public String getZtype() {
                return ztype;
            }

            public String getCity() {
                return city;
            }

            public String getEdu() {
                return edu;
            }

            public String getProfession() {
                return profession;
            }

            public String getPrices() {
                return prices;
            }
        }
    }
}
