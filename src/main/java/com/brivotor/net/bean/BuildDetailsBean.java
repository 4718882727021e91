/*
 * Carries the ConstruDetail/v1/ answer for one constructor. The code and message come from
 * BaseBean, and the profile sits in the nested DataBean, which the caller reaches through getData.
 * Every profile value is a String with only a getter, numbers included, so nothing in the class
 * changes them after parsing.
 */
package com.brivotor.net.bean;

/**
 * ConstruDetail/v1/: one constructor's part-time profile.
 */
public class BuildDetailsBean extends BaseBean {

    /**
     * Stays null if the answer has no data object, so read getCode first and test getData for null
     * before calling any of DataBean's getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String usercardnum;
        private String userphone;
        private String useraddress;
        private String city;
        private String edu;
        private String profession;
        private String shebao;
        private String bcard;
        private String isbcart;
        private String results;
        private String remark;
        private String parttype;
        private String parttime;
        private String prices;
        private String usercard;
        private String usercard1;
        private String usercard2;
        private String profilepic;

        public String getUsername() {
            return username;
        }

        public String getUsercardnum() {
            return usercardnum;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getUseraddress() {
            return useraddress;
        }

        public String getCity() {
            return city;
        }

        public String getEdu() {
            return edu;
        }

        public String getProfession() {
            return profession;
        }

        public String getShebao() {
            return shebao;
        }

        public String getBcard() {
            return bcard;
        }

        public String getIsbcart() {
            return isbcart;
        }

        public String getResults() {
            return results;
        }

        public String getRemark() {
            return remark;
        }

        public String getParttype() {
            return parttype;
        }

        public String getParttime() {
            return parttime;
        }

        /**
         * Kept as text, so any value that is to be summed or compared must be parsed first.
         * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text.
         */
        public String getPrices() {
            return prices;
        }

        public String getUsercard() {
            return usercard;
        }

        public String getUsercard1() {
            return usercard1;
        }

        public String getUsercard2() {
            return usercard2;
        }

        public String getProfilepic() {
            return profilepic;
        }
    }
}
