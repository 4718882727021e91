/*
 * data is one DataBean of company fields plus a single contact, all Strings returned by their
 * getters as stored.
 */
package com.brivotor.net.bean;

/**
 * QualityDetail/v1/: one company profile of the qualification circle, with its first contact.
 */
public class RingDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String companyname;
        private String companyaddress;
        /**
         * companyhonor, companywin and companyachieve are each one String, not lists.
         */
        private String companyhonor;
        private String companywin;
        private String companyachieve;
        /**
         * regmoney is a String, so the registered capital is neither parsed nor formatted here.
         */
        private String regmoney;
        private String remark;
        /**
         * contacts and tel are single Strings, not a list, so one name and one number are all this
         * bean can carry.
         */
        private String contacts;
        private String tel;

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanyaddress() {
            return companyaddress;
        }

        public String getCompanyhonor() {
            return companyhonor;
        }

        public String getCompanywin() {
            return companywin;
        }

        public String getCompanyachieve() {
            return companyachieve;
        }

        public String getRegmoney() {
            return regmoney;
        }

        public String getRemark() {
            return remark;
        }

        public String getContacts() {
            return contacts;
        }

        public String getTel() {
            return tel;
        }
    }
}
