/*
 * Holds a list of GoodsBean entries, each made of an id, an aids string and a num string.
 * setListBean stores the caller's list reference without copying it, so later changes to that list
 * show through getListBean.
 */
package com.brivotor.net.shopBean;

import java.util.List;

public class ShopSubmitGoodBean {

    private List<GoodsBean> listBean;

    public List<GoodsBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<GoodsBean> listBean) {
        this.listBean = listBean;
    }

    /**
     * Each entry stores its three strings unchecked, so num may be null or non-numeric.
     */
    public static class GoodsBean {
        private String id;
        private String aids;
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAids() {
            return aids;
        }

        public void setAids(String aids) {
            this.aids = aids;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
