/*
 * Holds a code string, a msg string and one DataBean of fifteen string values, each with plain
 * getters and setters. Unlike the other response beans beside it, it does not extend BaseBean and
 * declares code and msg itself, so it cannot be passed where a BaseBean is expected. No field has
 * a default or any validation, and each reads null until it is set.
 */
package com.brivotor.net.bean;

public class PriceConfigBean {

    /**
     * code is a String, so callers compare it with equals rather than numerically and must allow
     * for null.
     */
    private String code;
    private String msg;
    /**
     * A single record that is null until setData runs, so check it before reading any value.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String kept exactly as given; nothing here converts or validates a value or
     * relates one field to another.
     */
    public static class DataBean {

        /**
         * The field names are used as they stand and the accessor names derive from them, so
         * renaming a field without its getter and setter breaks the pairing.
         */
        private String dz;
        private String bdz;
        private String fuwun;
        private String fuwuy;
        private String fuwuxiaon;
        private String fuwuxiaoy;
        private String bylw;
        private String lwfb;
        private String jszh;
        private String shangwu;
        private String jishu;
        private String swjs;
        private String sbgr;
        private String sbqyqy;
        private String sbqyyg;

        public String getDz() {
            return dz;
        }

        public void setDz(String dz) {
            this.dz = dz;
        }

        public String getBdz() {
            return bdz;
        }

        public void setBdz(String bdz) {
            this.bdz = bdz;
        }

        public String getFuwun() {
            return fuwun;
        }

        public void setFuwun(String fuwun) {
            this.fuwun = fuwun;
        }

        public String getFuwuy() {
            return fuwuy;
        }

        public void setFuwuy(String fuwuy) {
            this.fuwuy = fuwuy;
        }

        public String getFuwuxiaon() {
            return fuwuxiaon;
        }

        public void setFuwuxiaon(String fuwuxiaon) {
            this.fuwuxiaon = fuwuxiaon;
        }

        public String getFuwuxiaoy() {
            return fuwuxiaoy;
        }

        public void setFuwuxiaoy(String fuwuxiaoy) {
            this.fuwuxiaoy = fuwuxiaoy;
        }

        public String getBylw() {
            return bylw;
        }

        public void setBylw(String bylw) {
            this.bylw = bylw;
        }

        public String getLwfb() {
            return lwfb;
        }

        public void setLwfb(String lwfb) {
            this.lwfb = lwfb;
        }

        public String getJszh() {
            return jszh;
        }

        public void setJszh(String jszh) {
            this.jszh = jszh;
        }

        public String getShangwu() {
            return shangwu;
        }

        public void setShangwu(String shangwu) {
            this.shangwu = shangwu;
        }

        public String getJishu() {
            return jishu;
        }

        public void setJishu(String jishu) {
            this.jishu = jishu;
        }

        public String getSwjs() {
            return swjs;
        }

        public void setSwjs(String swjs) {
            this.swjs = swjs;
        }

        public String getSbgr() {
            return sbgr;
        }

        public void setSbgr(String sbgr) {
            this.sbgr = sbgr;
        }

        public String getSbqyqy() {
            return sbqyqy;
        }

        public void setSbqyqy(String sbqyqy) {
            this.sbqyqy = sbqyqy;
        }

        public String getSbqyyg() {
            return sbqyyg;
        }

        /**
         * The last of fifteen pass-through setters; null is accepted and stored like any other
         * value.
         */
        public void setSbqyyg(String sbqyyg) {
            this.sbqyyg = sbqyyg;
        }
    }
}
