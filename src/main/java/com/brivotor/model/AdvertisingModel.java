package com.brivotor.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * The ad slots configured for a screen (ad/v2): each slot's ad type and the mode it is served in.
 */
public class AdvertisingModel extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int adTypeId;
        private String adMode;

        public int getAdTypeId() {
            return adTypeId;
        }

        public String getAdMode() {
            return adMode;
        }
    }
}
