/*
 * Wraps a list of DataBean records in a data field on top of BaseBean. Each record holds nine
 * string fields with pass-through getters and setters and no validation or defaults, so an unset
 * field reads as null.
 */
package com.brivotor.net.bean;

import java.util.List;

public class DesignOrderListBean extends BaseBean {

    /**
     * Null until setData runs; setData keeps the caller's list reference, so later changes to that
     * list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The fields match DesignComfireBean.DataBean except that zbphone is absent here, so code that
     * moves a record between the two types loses that value.
     */
    public static class DataBean {

        private String id;
        private String zbuid;
        private String did;
        private String status;
        private String fbuid;
        private String prices;
        private String times;
        private String creattime;
        /**
         * zbusername is plain text, and nothing in this class ties it to zbuid.
         */
        private String zbusername;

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
