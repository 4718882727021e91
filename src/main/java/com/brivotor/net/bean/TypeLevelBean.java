package com.brivotor.net.bean;

import java.util.List;

/**
 * CompQualityList/v1/: the qualifications of one contract kind (type 1 general, 2 specialist).
 */
public class TypeLevelBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
