/*
 * Holds the parsed address-list reply as nested beans with getters only. data wraps a list, and
 * each ListBean row is one saved address with name, phone, region parts, street address, default
 * flag and coordinates. Gson fills the private fields by reflection from JSON keys of the same
 * name, so renaming a field changes which key it reads unless the field carries @SerializedName.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * MallAddressList/v1/: the user's delivery addresses; "default" is "1" on the default one. A row
 * also travels as JSON between the address screens and the order screen (SHOP_ADDRESS_ITEM,
 * SHOP_ADDRESS_INFO).
 */
public class ShopAddressListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String u_name;
            private String u_phone;
            private String province;
            private String city;
            private String area;
            private String address;
            /**
             * default is a Java keyword, so the field takes another name and the annotation maps
             * the key back. The flag is text, so test it with "1".equals(getDefaultX()), not as a
             * number or a boolean.
             */
            @SerializedName("default")
            private String defaultX;
            /**
             * Latitude and longitude are strings and must be parsed before any arithmetic; either
             * is null when its key is absent from the row.
             */
            private String latitude;
            private String longitude;

            public String getId() {
                return id;
            }

            public String getU_name() {
                return u_name;
            }

            public String getU_phone() {
                return u_phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getDefaultX() {
                return defaultX;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
