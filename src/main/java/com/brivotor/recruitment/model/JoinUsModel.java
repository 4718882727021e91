/*
 * Unlike the other responses, data here is a list itself rather than an object wrapping one. Each
 * entry is a posting summary in flat text fields, and a missing key leaves its field null.
 */
package com.brivotor.recruitment.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * Job/getList and Job/getMyList: one page of postings.
 */
public class JoinUsModel extends BaseBean {
    /**
     * An empty list marks the last page when paging, and a null one means the key was absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id that a detail request for this posting uses.
         */
        private String id;
        private String work;
        private String name;
        private String min_salary;
        private String max_salary;
        private String education;
        private String years;
        private String job_type;
        private String province;
        private String city;
        private String area;
        /**
         * The posting time as text, shown as sent.
         */
        private String add_time;
        private String info;

        public String getId() {
            return id;
        }

        public String getWork() {
            return work;
        }

        public String getName() {
            return name;
        }

        public String getMin_salary() {
            return min_salary;
        }

        public String getMax_salary() {
            return max_salary;
        }

        public String getEducation() {
            return education;
        }

        public String getYears() {
            return years;
        }

        public String getJob_type() {
            return job_type;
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

        public String getAdd_time() {
            return add_time;
        }

        public String getInfo() {
            return info;
        }
    }
}
