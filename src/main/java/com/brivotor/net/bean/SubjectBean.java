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
        private List<ItemBean> city;
        private ConstruBean constru;
        private EightmemBean eightmem;
        private EngineerBean engineer;
        private ShejiBean sheji;
        private TechnoBean techno;
        private ZaojiaBean zaojia;

        public List<ItemBean> getCity() {
            return city;
        }

        public ConstruBean getConstru() {
            return constru;
        }

        public EightmemBean getEightmem() {
            return eightmem;
        }

        public EngineerBean getEngineer() {
            return engineer;
        }

        public ShejiBean getSheji() {
            return sheji;
        }

        public TechnoBean getTechno() {
            return techno;
        }

        public ZaojiaBean getZaojia() {
            return zaojia;
        }
    }

    public static class ConstruBean {
        private List<ItemBean> zhuanye;
        private List<ItemBean> jianzhiType;

        public List<ItemBean> getZhuanye() {
            return zhuanye;
        }

        public List<ItemBean> getJianzhiType() {
            return jianzhiType;
        }
    }

    public static class EightmemBean {
        private List<ItemBean> zhuanye;
        private List<ItemBean> jianzhiType;

        public List<ItemBean> getZhuanye() {
            return zhuanye;
        }

        public List<ItemBean> getJianzhiType() {
            return jianzhiType;
        }
    }

    public static class EngineerBean {
        private List<ItemBean> zhuanye;
        private List<ItemBean> jianzhiType;

        public List<ItemBean> getZhuanye() {
            return zhuanye;
        }

        public List<ItemBean> getJianzhiType() {
            return jianzhiType;
        }
    }

    public static class ShejiBean {
        private List<ItemBean> zhuanye;

        public List<ItemBean> getZhuanye() {
            return zhuanye;
        }
    }

    public static class TechnoBean {
        private List<ItemBean> jibie;
        private List<ItemBean> jianzhiType;

        public List<ItemBean> getJibie() {
            return jibie;
        }

        public List<ItemBean> getJianzhiType() {
            return jianzhiType;
        }
    }

    public static class ZaojiaBean {
        private List<ItemBean> zhuanye;
        private List<ItemBean> leibie;

        public List<ItemBean> getZhuanye() {
            return zhuanye;
        }

        public List<ItemBean> getLeibie() {
            return leibie;
        }
    }

    /** One choice of a list: a city, a major, a part-time type, a level or a category. */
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
