/*
 * Holds the option lists for the recruitment filters and forms inside one data object. The plain
 * lists are flat text options shown in their given order, while position is a two-level tree of
 * industries and their positions. Any key missing from the response leaves its list null.
 */
package com.brivotor.recruitment.model;

import com.brivotor.net.bean.BaseBean;

import java.util.List;

/**
 * Job/getJobConfig: the option lists of the board's filters (salary, working_life, job) and of the
 * publish forms (the _sub lists, education_sub, and the industries with their positions).
 */
public class JobConflgModel extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each entry is an industry whose children are its positions; a picker takes the industry
         * first and then one of its children.
         */
        private List<PositionBean> position;
        private List<String> salary;
        /**
         * Kept beside salary as a separate list, so the filter options and the form options can
         * differ in content and count.
         */
        private List<String> salary_sub;
        private List<String> working_life;
        private List<String> working_life_sub;
        private List<String> education_sub;
        private List<String> job;

        public List<PositionBean> getPosition() {
            return position;
        }

        public List<String> getSalary() {
            return salary;
        }

        public List<String> getSalary_sub() {
            return salary_sub;
        }

        public List<String> getWorking_life() {
            return working_life;
        }

        public List<String> getWorking_life_sub() {
            return working_life_sub;
        }

        public List<String> getEducation_sub() {
            return education_sub;
        }

        public List<String> getJob() {
            return job;
        }

        /**
         * An industry and the positions under it.
         */
        public static class PositionBean {
            private String name;
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * A position carries only its name, so a form that picks one stores text, not an id.
             */
            public static class ChildrenBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
