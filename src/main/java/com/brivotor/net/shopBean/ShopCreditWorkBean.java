/*
 * Parsed reply of the user's earlier work details. data wraps a list of rows, each with an
 * industry, a station and the unit's name, city, address and phone. Gson fills the fields by key
 * name; a key absent from the JSON leaves its field null.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallCheckWorkInfo/v1/: the work information the user gave before.
 */
public class ShopCreditWorkBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The details arrive as a list, so a caller wanting one set must check that the list is
         * neither null nor empty before taking a row.
         */
        public static class ListBean {
            private String industry;
            private String station;
            private String unit_name;
            private String unit_city;
            private String unit_address;
            private String unit_phone;

            public String getIndustry() {
                return industry;
            }

            public String getStation() {
                return station;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public String getUnit_city() {
                return unit_city;
            }

            public String getUnit_address() {
                return unit_address;
            }

            public String getUnit_phone() {
                return unit_phone;
            }
        }
    }
}
