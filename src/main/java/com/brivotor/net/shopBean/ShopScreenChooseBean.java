/*
 * Holds a two-level tree: the data object's list of named groups, each with its list of named
 * values. Only a value's flag can be written, so the parsed objects also serve as the selection
 * state and must be kept, not parsed again, to keep the user's choices.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * MallGetSearchList/v1/: the filter groups and their values; a value's chose flag is the screen's
 * own state of the user's choice.
 */
public class ShopScreenChooseBean extends BaseBean {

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
            private String name;
            private List<ValueBean> value;

            public String getName() {
                return name;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public static class ValueBean {
                private String name;
                /**
                 * Starts false unless the response sends a chose key. setChose is its only writer
                 * here, so toggling it marks the value in place within the parsed list.
                 */
                private boolean chose;

                public String getName() {
                    return name;
                }

                public boolean isChose() {
                    return chose;
                }

                public void setChose(boolean chose) {
                    this.chose = chose;
                }
            }
        }
    }
}
