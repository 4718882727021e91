/*
 * Parsed reply of a category's sub-categories. data wraps a list whose rows pair an id with the
 * cname shown for it.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallGetCategoryByPid/v1/: the sub-categories of a category.
 */
public class ShopCategoryTBean extends BaseBean {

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
            /**
             * The id stays a string, so compare it with equals, not ==.
             */
            private String id;
            private String cname;

            public String getId() {
                return id;
            }

            public String getCname() {
                return cname;
            }
        }
    }
}
