/*
 * Carries the login answer: data is one DataBean with the account's ids, two tokens and profile
 * fields, each returned by its getter exactly as stored.
 */
package com.brivotor.net.bean;

public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String accid;
        /**
         * login_token and token are separate fields, and nothing in this class links or derives
         * one from the other.
         */
        private String login_token;
        private String token;
        private String nickname;
        private String photo;
        /**
         * An int, so if it is never filled it reads 0, which cannot be told apart from an explicit
         * 0.
         */
        private int auth;
        private String userName;
        private String phone;

        public String getId() {
            return id;
        }

        public String getAccid() {
            return accid;
        }

        public String getLogin_token() {
            return login_token;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public int getAuth() {
            return auth;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
