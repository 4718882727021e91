package com.brivotor.net.param;

/**
 * A tender-writing order (Biaoshu/v1/): the category (leibie) and form (biaoshu) ids, the number
 * of sets, the price of one set, the requirements and a phone.
 */
public class TenderWriteParam extends UserParam {
    private String leibie;
    private String biaoshu;
    private String taoshu;
    private String money;
    private String content;
    private String userphone;

    public TenderWriteParam(String leibie, String biaoshu, String taoshu, String money, String content, String userphone) {
        this.leibie = leibie;
        this.biaoshu = biaoshu;
        this.taoshu = taoshu;
        this.money = money;
        this.content = content;
        this.userphone = userphone;
    }
}
