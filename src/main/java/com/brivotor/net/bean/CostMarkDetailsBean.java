/*
 * Wraps a single DataBean record in a data field, on top of whatever BaseBean supplies. Every
 * value in the record is a String that its getter and setter pass through unchanged, with no
 * parsing, validation or defaults. A getter therefore returns null until its setter has run.
 * Callers must check getData for null before reading any field of the record.
 */
package com.brivotor.net.bean;

public class CostMarkDetailsBean extends BaseBean {

    /**
     * Holds one record, not a list, and stays null until setData assigns it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer CostMarkDetailsBean instance; all
     * fourteen fields are plain strings with matching accessors.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String buildtype;
        private String buildarea;
        private String city;
        private String major;
        /**
         * costnum and prices are held as text, so a caller that needs a number must parse them
         * itself and handle null or malformed content.
         */
        private String costnum;
        private String requirement;
        private String costpublish;
        private String status;
        private String paystatue;
        private String prices;
        private String creattime;
        private String ordersn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getBuildtype() {
            return buildtype;
        }

        public void setBuildtype(String buildtype) {
            this.buildtype = buildtype;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public void setBuildarea(String buildarea) {
            this.buildarea = buildarea;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getCostnum() {
            return costnum;
        }

        public void setCostnum(String costnum) {
            this.costnum = costnum;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getCostpublish() {
            return costpublish;
        }

        public void setCostpublish(String costpublish) {
            this.costpublish = costpublish;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPaystatue() {
            return paystatue;
        }

        /**
         * The setter keeps the paystatue spelling of the field; renaming only the field or only
         * the accessors would break the getter and setter pairing that forms the property name.
         */
        public void setPaystatue(String paystatue) {
            this.paystatue = paystatue;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }
    }
}
