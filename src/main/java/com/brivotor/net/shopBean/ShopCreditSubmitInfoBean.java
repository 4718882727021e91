package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * MallWorkInfo/v1/ and MallRelationship/v1/: status 1 when the form was saved, with a message.
 */
public class ShopCreditSubmitInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        @SerializedName("msg")
        private String msgX;

        public int getStatus() {
            return status;
        }

        public String getMsgX() {
            return msgX;
        }
    }
}
