/*
 * Unlike the paged beans, data here is directly the list of DataBean demands, with no list wrapper
 * in between. Each getter returns its String as stored.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * MemberDesign/v1/: the user's published design demands; paystatue "0" choosing a bid,
 * "1" chosen.
 */
public class MineReleaseDesBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String bianhao;
        private String buildarea;
        private String city;
        private String zhuanye;
        private String kongzhijia;
        /**
         * paystatue is a String, so it is matched as the text "0" or "1"; any other value has no
         * meaning given in this class.
         */
        private String paystatue;

        public String getId() {
            return id;
        }

        public String getBianhao() {
            return bianhao;
        }

        public String getBuildarea() {
            return buildarea;
        }

        public String getCity() {
            return city;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public String getKongzhijia() {
            return kongzhijia;
        }

        public String getPaystatue() {
            return paystatue;
        }
    }
}
