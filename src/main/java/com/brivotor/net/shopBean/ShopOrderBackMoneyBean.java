/*
 * Wraps a single text: the data object, whose "msg" key Gson maps through the annotation into the
 * field msgX.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * MallGoodsCommentAdd/v2/: data carries the message to show.
 */
public class ShopOrderBackMoneyBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("msg")
        private String msgX;

        public String getMsgX() {
            return msgX;
        }
    }
}
