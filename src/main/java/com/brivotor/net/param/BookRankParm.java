package com.brivotor.net.param;

/**
 * 获取排行榜的图书信息（分页）
 */
public class BookRankParm extends UserParam {

    String isdata;//0   热门
                //1  期刊
    String type;//1   图书
                //2    合订本
    String cid;//科目名称
    int sex;//1  女 2男
    int page;//页数

    /**
     * sex and page are ints and the rest are strings; no value is range-checked, so a sex of 0 is
     * kept as is.
     */
    public BookRankParm(String isdata, String type, String cid, int sex, int page) {
        this.isdata = isdata;
        this.type = type;
        this.cid = cid;
        this.sex = sex;
        this.page = page;
    }
}
