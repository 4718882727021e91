/*
 * Carries one video course in data: a PlayBean for the lesson to start with, the course's title,
 * intro and three counts, and the list of ListBean lessons. PlayBean repeats the id, url, cover
 * and speed_time fields of a lesson. Only ListBean has setters, for is_pay and speed_per, so those
 * two can change after the answer is read.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * A video course (Again/getVideoInfo/): the lesson to play first, the course's title, intro and
 * counts, and its lessons.
 */
public class VideoDetailTestBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PlayBean play;
        private String info;
        private String title;
        /**
         * The three counts are strings; parse them before any arithmetic, and expect null when a
         * key is missing.
         */
        private String open_num;
        private String course_num;
        private String study_num;
        private List<ListBean> list;

        public PlayBean getPlay() {
            return play;
        }

        public String getInfo() {
            return info;
        }

        public String getTitle() {
            return title;
        }

        public String getOpen_num() {
            return open_num;
        }

        public String getCourse_num() {
            return course_num;
        }

        public String getStudy_num() {
            return study_num;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The lesson to play first; speed_time is an int, so a missing key reads as 0, the same as
         * a real zero.
         */
        public static class PlayBean {
            private String id;
            private String url;
            private String cover;
            private int speed_time;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getCover() {
                return cover;
            }

            public int getSpeed_time() {
                return speed_time;
            }
        }

        /**
         * A lesson; is_pay 1 marks the one playing, speed_per is the part watched in percent.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String url;
            private String cover;
            private int speed_time;
            private String addtime;
            private String study_num;
            /**
             * An int, so an absent is_pay reads as 0, the same as a lesson not marked as playing.
             */
            private int is_pay;
            private String speed_per;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getCover() {
                return cover;
            }

            public int getSpeed_time() {
                return speed_time;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getStudy_num() {
                return study_num;
            }

            public int getIs_pay() {
                return is_pay;
            }

            /**
             * Sets only this lesson; the bean does not look at the other lessons, so moving the
             * playing mark means setting the old one back as well.
             */
            public void setIs_pay(int is_pay) {
                this.is_pay = is_pay;
            }

            public String getSpeed_per() {
                return speed_per;
            }

            /**
             * A percentage held as a string, so a value such as "45" is stored as given, with no
             * range check.
             */
            public void setSpeed_per(String speed_per) {
                this.speed_per = speed_per;
            }
        }
    }
}
