/*
 * A read-only holder for the points answer. It has a code and message, then data holding the
 * user's points total and a list of records, each with a type flag, type text, time and points
 * amount.
 */
package com.brivotor.model;

import java.util.List;

/**
 * Member/getIntegralRecord: the user's points and a page of the points record; type_status 1 marks
 * points earned.
 */
public class MyIntegralModel {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The total and each record's amount are strings, so parse them before any arithmetic.
         */
        private String integral;
        private List<ListBean> list;

        public String getIntegral() {
            return integral;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * This flag is an int, unlike the string flags elsewhere, so test it with == 1 to find
             * points earned.
             */
            private int type_status;
            private String type_text;
            private String add_time;
            private String integral;

            public int getType_status() {
                return type_status;
            }

            public String getType_text() {
                return type_text;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
