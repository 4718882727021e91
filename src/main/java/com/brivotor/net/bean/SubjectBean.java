/*
 * Has three levels: data is a DataBean with the city list and six SectionBean markets. Each
 * SectionBean holds up to four lists of ItemBean choices, and each ItemBean is an id with a name.
 * One SectionBean shape serves every market, so a list a market does not send stays null.
 */
package com.brivotor.net.bean;

import java.util.List;

/**
 * PubConfig/v1/: the shared config, the city list and each market's choices.
 */
public class SubjectBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * city is a plain list of ItemBean, not a SectionBean.
         */
        private List<ItemBean> city;
        private SectionBean constru;
        private SectionBean eightmem;
        private SectionBean engineer;
        private SectionBean sheji;
        private SectionBean techno;
        private SectionBean zaojia;

        public List<ItemBean> getCity() {
            return city;
        }

        public SectionBean getConstru() {
            return constru;
        }

        public SectionBean getEightmem() {
            return eightmem;
        }

        public SectionBean getEngineer() {
            return engineer;
        }

        public SectionBean getSheji() {
            return sheji;
        }

        public SectionBean getTechno() {
            return techno;
        }

        public SectionBean getZaojia() {
            return zaojia;
        }
    }

    /**
     * One market's choices; each market fills the lists it has (majors, part-time kinds, levels,
     * building kinds).
     */
    public static class SectionBean {
        /**
         * For example, if the sheji market sends only zhuanye, getJibie() on that section returns
         * null, not an empty list.
         */
        private List<ItemBean> zhuanye;
        private List<ItemBean> jianzhiType;
        private List<ItemBean> jibie;
        private List<ItemBean> leibie;

        public List<ItemBean> getZhuanye() {
            return zhuanye;
        }

        public List<ItemBean> getJianzhiType() {
            return jianzhiType;
        }

        public List<ItemBean> getJibie() {
            return jibie;
        }

        public List<ItemBean> getLeibie() {
            return leibie;
        }
    }

    /**
     * Shared by cities and every market list; id and name are both Strings returned as stored.
     */
    public static class ItemBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
