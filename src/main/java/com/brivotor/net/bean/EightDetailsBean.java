/*
 * Wraps one DataBean record of twenty-nine fields in a data field on top of BaseBean. Most fields
 * are Strings, but reglev, profession, ccard, isccart and descs are typed Object, so they accept
 * any value and a reader must check the runtime type before casting. Getters and setters copy
 * references in and out with no validation, conversion or defaults, so any field that was never
 * set reads as null. The record shares most of its names with FormulaDetailsBean.DataBean and
 * VeryDetailsBean.DataBean, but it is a separate type, so values must be copied field by field
 * between them.
 */
package com.brivotor.net.bean;

public class EightDetailsBean extends BaseBean {

    /**
     * A single record, not a list; it is null until setData assigns it, so check it before calling
     * any DataBean getter.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String uid;
        private String username;
        private String edu;
        private String city;
        /**
         * Typed Object, so getReglev may return a String, a number or anything else; casting
         * without an instanceof check can throw ClassCastException.
         */
        private Object reglev;
        /**
         * profession is Object here but String in FormulaDetailsBean.DataBean, so code shared
         * between the two records cannot treat it the same way without a type check.
         */
        private Object profession;
        private String regclass;
        private String shebao;
        /**
         * ccard and isccart are both Object; the FormulaDetailsBean record uses bcard and isbcart
         * instead, so these names do not line up between the two records.
         */
        private Object ccard;
        private Object isccart;
        private String useraddress;
        private String usercardnum;
        /**
         * ztype is a String here but an Object in FormulaDetailsBean.DataBean.
         */
        private String ztype;
        private String userphone;
        private String results;
        private String remark;
        private String parttype;
        /**
         * usercard, usercard1 and usercard2 are three independent strings; nothing here links them
         * or requires them to be set together.
         */
        private String usercard;
        private String usercard1;
        private String usercard2;
        private String profilepic;
        private String parttime;
        /**
         * prices is text; turning it into a number is left to callers, which must handle null and
         * malformed values.
         */
        private String prices;
        private String publishtype;
        private String creattime;
        /**
         * paystatue and status are separate strings, and nothing in this class keeps them
         * consistent with each other.
         */
        private String paystatue;
        private String status;
        /**
         * descs is Object, like reglev, and needs the same type check before use.
         */
        private Object descs;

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsercardnum() {
            return usercardnum;
        }

        public void setUsercardnum(String usercardnum) {
            this.usercardnum = usercardnum;
        }

        public String getUseraddress() {
            return useraddress;
        }

        public void setUseraddress(String useraddress) {
            this.useraddress = useraddress;
        }

        public String getZtype() {
            return ztype;
        }

        public void setZtype(String ztype) {
            this.ztype = ztype;
        }

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Object getReglev() {
            return reglev;
        }

        public void setReglev(Object reglev) {
            this.reglev = reglev;
        }

        public Object getProfession() {
            return profession;
        }

        public void setProfession(Object profession) {
            this.profession = profession;
        }

        public String getRegclass() {
            return regclass;
        }

        public void setRegclass(String regclass) {
            this.regclass = regclass;
        }

        public String getShebao() {
            return shebao;
        }

        public void setShebao(String shebao) {
            this.shebao = shebao;
        }

        public Object getCcard() {
            return ccard;
        }

        /**
         * setCcard accepts any object, including null, and keeps that exact reference.
         */
        public void setCcard(Object ccard) {
            this.ccard = ccard;
        }

        public Object getIsccart() {
            return isccart;
        }

        public void setIsccart(Object isccart) {
            this.isccart = isccart;
        }

        public String getResults() {
            return results;
        }

        public void setResults(String results) {
            this.results = results;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getParttype() {
            return parttype;
        }

        public void setParttype(String parttype) {
            this.parttype = parttype;
        }

        public String getUsercard() {
            return usercard;
        }

        public void setUsercard(String usercard) {
            this.usercard = usercard;
        }

        public String getUsercard1() {
            return usercard1;
        }

        public void setUsercard1(String usercard1) {
            this.usercard1 = usercard1;
        }

        public String getUsercard2() {
            return usercard2;
        }

        public void setUsercard2(String usercard2) {
            this.usercard2 = usercard2;
        }

        public String getProfilepic() {
            return profilepic;
        }

        public void setProfilepic(String profilepic) {
            this.profilepic = profilepic;
        }

        public String getParttime() {
            return parttime;
        }

        public void setParttime(String parttime) {
            this.parttime = parttime;
        }

        public String getPrices() {
            return prices;
        }

        public void setPrices(String prices) {
            this.prices = prices;
        }

        public String getPublishtype() {
            return publishtype;
        }

        public void setPublishtype(String publishtype) {
            this.publishtype = publishtype;
        }

        public String getCreattime() {
            return creattime;
        }

        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public String getPaystatue() {
            return paystatue;
        }

        public void setPaystatue(String paystatue) {
            this.paystatue = paystatue;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getDescs() {
            return descs;
        }

        public void setDescs(Object descs) {
            this.descs = descs;
        }

        public String getEdu() {
            return edu;
        }

        public void setEdu(String edu) {
            this.edu = edu;
        }
    }
}
