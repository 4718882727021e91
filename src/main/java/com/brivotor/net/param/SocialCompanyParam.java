package com.brivotor.net.param;

/**
 * A social-insurance agency order for a company (SocialAgency/v1/, type 2): the months to pay,
 * the company fee, the number of employees (members) and the fee per employee.
 */
public class SocialCompanyParam extends UserParam {
    private String type;
    private String companyname;
    private String username;
    private String userphone;
    private String paytime;
    private String money;
    private String members;
    private String price;

    public SocialCompanyParam(String type, String companyname, String username, String userphone,
                              String paytime, String money, String members, String price) {
        this.type = type;
        this.companyname = companyname;
        this.username = username;
        this.userphone = userphone;
        this.paytime = paytime;
        this.money = money;
        this.members = members;
        this.price = price;
    }
}
