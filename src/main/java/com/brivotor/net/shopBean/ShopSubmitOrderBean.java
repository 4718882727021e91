package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

/**
 * The order made from the confirm screen (MallOrder/v1/, MallOrderGoods/v1/): its id, paid next.
 */
public class ShopSubmitOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String oid;

        public String getOid() {
            return oid;
        }
    }
}
