/*
 * Nests the answer as data. Its DataBean holds one InfoBean, a list of ListBean lessons, each with
 * its own list of BackBean replays, and a list of HotBean courses. Every getter returns its field
 * as stored. Because the group-join answer is read into the same class, any field absent from
 * either answer stays null, or 0 for islive.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * A course room (Course/getCourseDetail/): its detail page, its lessons (live, or replays under
 * back) and other courses (hot). Also read as the answer to joining a lesson's group
 * (AddInGroup/v1/).
 */
public class RoomClassDetails extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private List<ListBean> list;
        private List<HotBean> hot;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        public static class InfoBean {
            /**
             * The only detail field kept; url is returned as stored.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * A lesson; islive 0 is one whose replays are listed in back.
         */
        public static class ListBean {
            private String id;
            /**
             * sort is a String, so ordering by it compares text unless it is parsed first: "10"
             * sorts before "9".
             */
            private String sort;
            private String title;
            private String live_time;
            private String teacher_uid;
            private String group_id;
            /**
             * An int, so a lesson whose islive is missing reads 0 and looks like one with replays.
             * Check back for null before reading it.
             */
            private int islive;
            private String type;
            /**
             * Returned by reference and null when never set, so callers must check it before
             * iterating.
             */
            private List<BackBean> back;

            public String getId() {
                return id;
            }

            public String getSort() {
                return sort;
            }

            public String getTitle() {
                return title;
            }

            public String getLive_time() {
                return live_time;
            }

            public String getTeacher_uid() {
                return teacher_uid;
            }

            public String getGroup_id() {
                return group_id;
            }

            public int getIslive() {
                return islive;
            }

            public String getType() {
                return type;
            }

            public List<BackBean> getBack() {
                return back;
            }

            public static class BackBean {
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class HotBean {
            /**
             * A hot course is keyed by pid rather than id, unlike ListBean and BackBean.
             */
            private String pid;
            private String title;
            private String image_url;
            private String type;

            public String getPid() {
                return pid;
            }

            public String getTitle() {
                return title;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getType() {
                return type;
            }
        }
    }
}
