package com.brivotor.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * Entries of the practical-exam screens: the switches of Live/actualNext/ and the schools of
 * Live/schoollist/, each with its name and page URL.
 */
public class SelectSwitchModel extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
