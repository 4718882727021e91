/*
 * Holds CityCode/v1/ with data as a list rather than a wrapper object. Each DataBean is one group
 * whose cityKey heads its CityBean entries, and each entry pairs a city's name with its id, both
 * as Strings.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * CityCode/v1/: the cities grouped under their pinyin initial.
 */
public class CityChooseBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityKey;
        private List<CityBean> city;

        public String getCityKey() {
            return cityKey;
        }

        public List<CityBean> getCity() {
            return city;
        }
    }

    public static class CityBean {
        private String cityName;
        private String cityId;

        public String getCityName() {
            return cityName;
        }

        public String getCityId() {
            return cityId;
        }
    }
}
