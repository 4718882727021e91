package com.brivotor.net.shopBean;

import java.util.List;

/**
 * One province of assets/province.json: its name (shown by the region picker) and its cities,
 * each with its districts.
 */
public class JsonBean {

    private String name;
    private List<CityBean> cityList;

    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
