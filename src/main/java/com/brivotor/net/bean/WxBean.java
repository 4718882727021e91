/*
 * Holds the seven values of a WeChat prepay order inside data, all as strings, so they can be
 * passed on without any conversion.
 */
package com.brivotor.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat payment's answer (Payment/v1/, UserChong/v1/, MallPayment/v1/): the prepay order the
 * server signed, handed to WeChat's PayReq as it is.
 */
public class WxBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX and Gson maps the JSON key
         * "package" onto it; changing the annotation's value would leave the field null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * Kept as a string, so no parsing or time-zone handling happens here.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
