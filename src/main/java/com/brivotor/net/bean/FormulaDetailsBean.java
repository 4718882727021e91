/*
 * Wraps one DataBean record of thirty fields in a data field on top of BaseBean. It closely
 * follows EightDetailsBean, but its Object-typed fields differ: here reglev, bcard, isbcart, ztype
 * and descs are Object while profession is a String, and it adds a type field. Getters and setters
 * pass references through unchanged with no checks, so unset fields read as null and Object fields
 * need a runtime type test before casting.
 */
package com.brivotor.net.bean;

public class FormulaDetailsBean extends BaseBean {

    /**
     * Null until setData assigns it, so guard every DataBean read with a null check on getData.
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
        private Object reglev;
        /**
         * Declared String here, whereas EightDetailsBean.DataBean types profession as Object, so a
         * value moved between them may need converting.
         */
        private String profession;
        private String regclass;
        private String shebao;
        /**
         * bcard and isbcart take any object, so a reader must test the type before casting to
         * avoid ClassCastException.
         */
        private Object bcard;
        private Object isbcart;
        private String useraddress;
        private String usercardnum;
        /**
         * ztype is Object here but String in EightDetailsBean.DataBean.
         */
        private Object ztype;
        private String userphone;
        private String results;
        private String remark;
        private String parttype;
        /**
         * The three usercard fields are set independently, so any of them may be null while the
         * others hold values.
         */
        private String usercard;
        private String usercard1;
        private String usercard2;
        private String profilepic;
        private String parttime;
        /**
         * prices is held as text and is never parsed here.
         */
        private String prices;
        /**
         * Of the three details records, only this one has a type field.
         */
        private String type;
        private String publishtype;
        private String creattime;
        /**
         * paystatue and status are independent, and setting one does not touch the other.
         */
        private String paystatue;
        private String status;
        /**
         * descs is Object, as in the other details records, so this class does not fix the shape
         * of its content.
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

        public Object getZtype() {
            return ztype;
        }

        /**
         * setZtype stores whatever object it is given, including null, without conversion.
         */
        public void setZtype(Object ztype) {
            this.ztype = ztype;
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

        /**
         * getReglev returns an Object, so comparing it with a String needs a type check or
         * String.valueOf, which turns null into the text null.
         */
        public Object getReglev() {
            return reglev;
        }

        public void setReglev(Object reglev) {
            this.reglev = reglev;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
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

        /**
         * getType returns null until setType runs, because no default is assigned.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The bcard and isbcart accessors return the stored Object reference as it is, so callers
         * own any casting.
         */
        public Object getBcard() {
            return bcard;
        }

        public void setBcard(Object bcard) {
            this.bcard = bcard;
        }

        public Object getIsbcart() {
            return isbcart;
        }

        public void setIsbcart(Object isbcart) {
            this.isbcart = isbcart;
        }
    }
}
