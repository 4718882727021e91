/*
 * Holds one posting inside a data object as flat text fields plus a list of picture paths. Every
 * value, salaries included, is text, so a screen shows it as sent and must parse it before
 * comparing or computing.
 */
package com.brivotor.recruitment.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * Job/getInfo: one posting; img_url holds its pictures as paths on the image host.
 */
public class JobDetailModel extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String education;
        private String work;
        private String industry;
        /**
         * The salary range's bounds are kept as two separate texts, such as "5000" and "8000", and
         * a display joins them.
         */
        private String min_salary;
        private String max_salary;
        private String job_type;
        private String province;
        private String city;
        private String area;
        private String years;
        private String welfare;
        /**
         * A plain text phone number, handed to a dialer or shown as it is.
         */
        private String phone;
        private String info;
        /**
         * Each entry is a path rather than a full URL, so each is prefixed with the image host
         * before loading; the list is null when the key is absent.
         */
        private List<String> img_url;

        public String getName() {
            return name;
        }

        public String getEducation() {
            return education;
        }

        public String getWork() {
            return work;
        }

        public String getIndustry() {
            return industry;
        }

        public String getMin_salary() {
            return min_salary;
        }

        public String getMax_salary() {
            return max_salary;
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

        public String getYears() {
            return years;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getPhone() {
            return phone;
        }

        public String getInfo() {
            return info;
        }

        public List<String> getImg_url() {
            return img_url;
        }
    }
}
