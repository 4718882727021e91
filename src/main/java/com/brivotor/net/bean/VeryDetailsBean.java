/*
 * Wraps one DataBean record of twenty-three fields in a data field on top of BaseBean. It is a
 * reduced form of the EightDetailsBean record: profession, regclass, ccard, isccart, ztype and
 * results are absent, and only reglev and descs are typed Object. Accessors copy references in and
 * out with no checks or defaults, so unset values read as null.
 */
package com.brivotor.net.bean;

public class VeryDetailsBean extends BaseBean {

    /**
     * One record that is null until setData runs, so guard reads with a null check on getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A distinct type from the other DataBean classes of the same name, so values cannot be
     * assigned across them and must be copied one by one.
     */
    public static class DataBean {

        /**
         * id and uid are separate strings; the class neither compares them nor derives one from
         * the other.
         */
        private String id;
        private String uid;
        private String username;
        private String city;
        /**
         * reglev is Object, so it may hold any runtime type; test it before casting.
         */
        private Object reglev;
        private String shebao;
        private String useraddress;
        private String usercardnum;
        private String userphone;
        private String remark;
        private String parttype;
        /**
         * usercard, usercard1 and usercard2 are stored independently, and nothing requires all
         * three to be present.
         */
        private String usercard;
        private String usercard1;
        private String usercard2;
        private String profilepic;
        private String parttime;
        /**
         * prices is a String that is never parsed here, so callers that need a number must handle
         * null and malformed text.
         */
        private String prices;
        private String publishtype;
        private String creattime;
        /**
         * paystatue and status are separate fields, and neither setter updates the other.
         */
        private String paystatue;
        private String status;
        /**
         * descs is Object and, like reglev, has no fixed type.
         */
        private Object descs;
        private String edu;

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

        /**
         * setReglev keeps any object reference, null included, without conversion.
         */
        public void setReglev(Object reglev) {
            this.reglev = reglev;
        }

        public String getShebao() {
            return shebao;
        }

        public void setShebao(String shebao) {
            this.shebao = shebao;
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

        /**
         * setDescs stores whatever object it receives, so the caller alone decides the shape of
         * descs.
         */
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
