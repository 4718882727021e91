/*
 * Collects an agency transfer submission: city, moneyjiage, company and contact details, weituo,
 * and document fields such as userCard1, userCard2, zhizhao, zizh, xukezheng and zizhiremark.
 * Every field is a private String with no accessor, fixed once the constructor runs.
 */
package com.brivotor.net.param;

public class AgencyTransferParam extends UserParam{
    private String city;
    private String moneyjiage;
    private String companyName;
    private String userNam;
    private String userPhone;
    private String companyAddress;
    private String  weituo;
    private String userCard1;
    private String userCard2;
    private String zhizhao;
    private String zizh;
    private String xukezheng;
    private String zizhiremark;

    /**
     * The thirteen String arguments map one-to-one, in order, onto the fields; because they share
     * a type, a reordered call still compiles and silently files values under the wrong names.
     */
    public AgencyTransferParam(String city, String moneyjiage,
                               String companyName, String userNam,
                               String userPhone, String companyAddress,
                               String weituo, String userCard1,
                               String userCard2, String zhizhao,
                               String zizh, String xukezheng, String zizhiremark) {
        this.city = city;
        this.moneyjiage = moneyjiage;
        this.companyName = companyName;
        this.userNam = userNam;
        this.userPhone = userPhone;
        this.companyAddress = companyAddress;
        this.weituo = weituo;
        this.userCard1 = userCard1;
        this.userCard2 = userCard2;
        this.zhizhao = zhizhao;
        this.zizh = zizh;
        this.xukezheng = xukezheng;
        this.zizhiremark = zizhiremark;
    }
}
