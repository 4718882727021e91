/*
 * Wraps a list of DataBean records in a data field, alongside what BaseBean provides. Each record
 * has ten string fields whose plain getters and setters store and return values unchanged, with no
 * checks. The list field starts null, and a null list and an empty list are different states that
 * a caller must test for separately.
 */
package com.brivotor.net.bean;

import java.util.List;

public class DesignComfireBean extends BaseBean {

    /**
     * A List rather than the single record the details beans hold, so callers iterate it and must
     * guard against null before calling size or get.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same fields as DesignOrderListBean.DataBean plus zbphone; the two nested types are distinct
     * and cannot be assigned to each other.
     */
    public static class DataBean {

        private String id;
        private String did;
        private String zbuid;
        private String fbuid;
        private String status;
        private String times;
        private String creattime;
        private String prices;
        private String zbusername;
        private String zbphone;

        public String getZbphone() {
            return zbphone;
        }

        public void setZbphone(String zbphone) {
            this.zbphone = zbphone;
        }

        public String getZbusername() {
            return zbusername;
        }

        public void setZbusername(String zbusername) {
            this.zbusername = zbusername;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getZbuid() {
            return zbuid;
        }

        public void setZbuid(String zbuid) {
            this.zbuid = zbuid;
        }

        public String getFbuid() {
            return fbuid;
        }

        public void setFbuid(String fbuid) {
            this.fbuid = fbuid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
