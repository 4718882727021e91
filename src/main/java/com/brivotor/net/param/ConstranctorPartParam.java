/*
 * Collects a personal listing submission: name, edu, card number, contact and location,
 * registration fields such as reglev and regclass, profession, shebao, bcard and isbcart, results,
 * remark, pricing, part time, photo and card images. Every value is a private String with no
 * accessor, so nothing here validates or converts it.
 */
package com.brivotor.net.param;

public class ConstranctorPartParam extends UserParam {
    private String type;
    private String userName;        //姓名
    private String edu;             //学历
    private String userCardNum;     //证件号码
    private String userPhone;       //手机号码
    private String address;         //地址
    private String city;            //城市
    private String reglev;
    private String profession;

    private String regclass;        ///注册专业类别
    private String shebao;          //有没有社保
    private String bcard;
    private String isbcart;         //是否满足国家职业资格证书
    private String results;         //工作业绩
    private String remark;          //备注
    private String partType;        //发布类型
    private String userCard;        //身份证
    private String userCard1;
    private String userCard2;
    private String profilePic;      //个人头像
    private String partTime;        //兼任时间
    private String prices;          //期望单价
    private String publishType;     //发布类型

    /**
     * Takes twenty-three String arguments and assigns them in exactly the order of the field
     * declarations; since all share one type, a shifted argument still compiles, so callers must
     * follow this order and keep partType and publishType apart.
     */
    public ConstranctorPartParam(String type, String userName, String edu,
                                 String userCardNum, String userPhone, String address,
                                 String city, String reglev, String profession,
                                 String regclass, String shebao, String bcard,
                                 String isbcart, String results, String remark,
                                 String partType, String userCard, String userCard1,
                                 String userCard2, String profilePic, String partTime,
                                 String prices, String publishType) {
        this.type = type;
        this.userName = userName;
        this.edu = edu;
        this.userCardNum = userCardNum;
        this.userPhone = userPhone;
        this.address = address;
        this.city = city;
        this.reglev = reglev;
        this.profession = profession;
        this.regclass = regclass;
        this.shebao = shebao;
        this.bcard = bcard;
        this.isbcart = isbcart;
        this.results = results;
        this.remark = remark;
        this.partType = partType;
        this.userCard = userCard;
        this.userCard1 = userCard1;
        this.userCard2 = userCard2;
        this.profilePic = profilePic;
        this.partTime = partTime;
        this.prices = prices;
        this.publishType = publishType;
    }
}
