/*
 * Gathers a company qualification submission of name, address, registered capital, honours,
 * winning bids and achievements, plus remark, contacts and quality, all as Strings kept as passed.
 */
package com.brivotor.net.param;

public class AptitudeParam extends UserParam {
    private String companyName;//公司名称
    private String companyAddress;//公司地址
    private String regMoney;//注册资金
    private String companyHonor;//公司荣誉
    private String companyWin;//中标企业
    private String companyAchieve;//主要工程及业绩
    private String remark;
    private String contacts;
    private String  quality;

    /**
     * The nine arguments are assigned in the order they are declared; regMoney stays text, so any
     * numeric format must be checked before construction.
     */
    public AptitudeParam(String companyName, String companyAddress,
                         String regMoney, String companyHonor,
                         String companyWin, String companyAchieve,
                         String remark, String contacts, String quality) {
        this.companyName = companyName;
        this.companyAddress = companyAddress;
        this.regMoney = regMoney;
        this.companyHonor = companyHonor;
        this.companyWin = companyWin;
        this.companyAchieve = companyAchieve;
        this.remark = remark;
        this.contacts = contacts;
        this.quality = quality;
    }
}
