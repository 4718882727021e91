/*
 * Models the province level of a three-level place tree: province, its cities, and each city's
 * districts, each level a name plus a list of the next. Unlike the network beans it has public
 * setters alongside the getters. A list missing from the JSON stays null.
 */
package com.brivotor.recruitment.model;

import java.util.List;

/**
 * A province of assets/address.json (read with fastjson): its cities, each with its districts.
 */
public class AddressBean {
    private String name;
    private List<CityListBean> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityListBean {
        private String name;
        /**
         * Null rather than empty when the province's entry has no city list, so check before
         * iterating.
         */
        private List<AreaListBean> areaList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * The leaf level, with a name only and nothing below it.
         */
        public static class AreaListBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
