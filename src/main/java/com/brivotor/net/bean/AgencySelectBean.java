/*
 * Holds a qualification's staffing table under data.list. Unlike the other beans here, each row
 * has setters as well as getters, so code can build or change rows in place as well as read them.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * CompQualityDetail/v1/: the staffing table of one qualification, one row per post (the last row
 * counts items).
 */
public class AgencySelectBean extends BaseBean {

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
         * Each row keeps all seven fields as strings, including the head count and the money, so
         * any total across rows needs parsing first.
         */
        public static class ListBean {
            private String id;
            private String cid;
            private String title;
            /**
             * The person count is text, so parse it before summing it over rows.
             */
            private String person;
            private String money;
            private String status;
            private String type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPerson() {
                return person;
            }

            public void setPerson(String person) {
                this.person = person;
            }

            public String getMoney() {
                return money;
            }

            /**
             * The setter stores the value as given, without parsing or checking it.
             */
            public void setMoney(String money) {
                this.money = money;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
