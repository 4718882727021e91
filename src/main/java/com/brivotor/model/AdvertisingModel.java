package com.brivotor.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * The ad slots configured for a screen (ad/v2): each slot's ad type, the mode it is
 * served in and the ad's code.
 */
public class AdvertisingModel extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int adTypeId;
        private String adMode;
        private String adType;
        private String codeId;

        public int getAdTypeId() {
            return adTypeId;
        }

        public String getAdMode() {
            return adMode;
        }

        public String getAdType() {
            return adType;
        }

        public String getCodeId() {
            return codeId;
        }
    }
}
