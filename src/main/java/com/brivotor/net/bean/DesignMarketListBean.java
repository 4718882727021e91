/*
 * Holds one page of DesigndemandList/v1/. getData gives the page and getList its rows, and each
 * ListBean is one demand with an id, four text values and an int paystatus.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * A page of the design demands (DesigndemandList/v1/); paystatus 3 open, 2 already grabbed, 1
 * taken.
 */
public class DesignMarketListBean extends BaseBean {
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
        private String id;
        private String designtype;
        private String city;
        private String buildarea;
        private String kongzhijia;
        /**
         * Has the same codes and type as CostMarketBean's paystatus. A row whose answer lacks the
         * key keeps Java's default of 0, which is none of the codes.
         */
        private int paystatus;

        public String getId() {
            return id;
        }

        public String getDesigntype() {
            return designtype;
        }

        public String getCity() {
            return city;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public String getKongzhijia() {
            return kongzhijia;
        }

        public int getPaystatus() {
            return paystatus;
        }
    }
}
