package com.brivotor.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * ad/v2: the ad slots of the screens, each by its type id with the mode it is shown in
 * ("101"/"102"/"103", "-1" none) and the code id of the ad.
 */
public class AdvertisingModel extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int adTypeId;
        private String adType;
        private String adMode;
        private String codeId;

        public int getAdTypeId() {
            return adTypeId;
        }

        public String getAdType() {
            return adType;
        }

        public String getAdMode() {
            return adMode;
        }

        public String getCodeId() {
            return codeId;
        }
    }
}
