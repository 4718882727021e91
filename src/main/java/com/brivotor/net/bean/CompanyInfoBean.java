/*
 * Carries the MemberRenzheng/v1/ answer. The code and message come from BaseBean, and DataBean
 * holds the company's name, address, business scope and contact, plus the businesslicense,
 * agentcert and agentautho values. Every value is a read-only String.
 */
package com.brivotor.net.bean;

/**
 * Answer of MemberRenzheng/v1/: the user's stored company certification.
 */
public class CompanyInfoBean extends BaseBean {

    /**
     * Null when the answer brings no data object, so test it before calling DataBean's getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String company;
        private String address;
        private String userphone;
        private String businessscope;
        private String username;
        private String businesslicense;
        private String agentcert;
        private String agentautho;

        public String getCompany() {
            return company;
        }

        public String getAddress() {
            return address;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getBusinessscope() {
            return businessscope;
        }

        public String getUsername() {
            return username;
        }

        public String getBusinesslicense() {
            return businesslicense;
        }

        public String getAgentcert() {
            return agentcert;
        }

        public String getAgentautho() {
            return agentautho;
        }
    }
}
