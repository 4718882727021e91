/*
 * Declares nested types and no fields of its own beyond BaseBean; its innermost GoodsBean is a
 * goods row with a name, an aname and an image.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

/**
 * An order's details as the refund-reason list shows its goods (ShopBackReasonAdapter).
 */
public class ShopOrderDetailsBean extends BaseBean {

    public static class DataBean {

        public static class ListBean {

            public static class GoodsBean {
                private String gname;
                /**
                 * Spelled aname here, while the refund beans use anmae, so the two goods types
                 * read different JSON keys.
                 */
                private String aname;
                private String image;

                public String getGname() {
                    return gname;
                }

                public String getAname() {
                    return aname;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
