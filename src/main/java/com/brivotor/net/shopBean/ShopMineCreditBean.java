/*
 * Response holder whose single added field is a nested DataBean of four strings. Callers reach
 * those strings through getData(), which returns null until data has been set.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

public class ShopMineCreditBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All four values are kept as raw strings, with no parsing or defaults, so any getter may
     * return null.
     */
    public static class DataBean {

        private String status;
        private String loaning;
        private String loaned;
        private String loan;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLoaning() {
            return loaning;
        }

        public void setLoaning(String loaning) {
            this.loaning = loaning;
        }

        public String getLoaned() {
            return loaned;
        }

        public void setLoaned(String loaned) {
            this.loaned = loaned;
        }

        public String getLoan() {
            return loan;
        }

        public void setLoan(String loan) {
            this.loan = loan;
        }
    }
}
