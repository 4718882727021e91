/*
 * Carries the QualityTransferDetail/v1/ answer. BaseBean supplies the code and message, and the
 * nested DataBean, reached through getData, holds the company, contact and remark texts together
 * with six further text values. All of them are Strings with getters only, so nothing here changes
 * them after parsing.
 */
package com.brivotor.net.bean;

/**
 * QualityTransferDetail/v1/: one qualification transfer with its six pictures.
 */
public class CapitalDetailsBean extends BaseBean {

    /**
     * Null if the answer has no data object, so a caller must test it before reading any of the
     * transfer's fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String companyname;
        private String username;
        private String userphone;
        private String companyaddress;
        private String zizhiremark;
        private String weituo;
        private String usercard1;
        private String usercard2;
        private String zhizhao;
        private String zizhi;
        private String xukezheng;

        public String getCompanyname() {
            return companyname;
        }

        public String getUsername() {
            return username;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getCompanyaddress() {
            return companyaddress;
        }

        public String getZizhiremark() {
            return zizhiremark;
        }

        public String getWeituo() {
            return weituo;
        }

        public String getUsercard1() {
            return usercard1;
        }

        public String getUsercard2() {
            return usercard2;
        }

        public String getZhizhao() {
            return zhizhao;
        }

        public String getZizhi() {
            return zizhi;
        }

        public String getXukezheng() {
            return xukezheng;
        }
    }
}
