/*
 * data is one DataBean of profile fields, all Strings returned as stored. Because level is a
 * String, the member check must compare the text "2", not a number.
 */
package com.brivotor.net.bean;

/**
 * Answer of Member/v1/: the user's profile, membership level ("2" member) and its expiry, points
 * and balance.
 */
public class MinePersonBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String level;
        /**
         * expire, integral and usermoney are Strings as received; no date or number parsing
         * happens in this class.
         */
        private String expire;
        private String integral;
        private String photo;
        private String nickname;
        private String usermoney;

        public String getLevel() {
            return level;
        }

        public String getExpire() {
            return expire;
        }

        public String getIntegral() {
            return integral;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsermoney() {
            return usermoney;
        }
    }
}
