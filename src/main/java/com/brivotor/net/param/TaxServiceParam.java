package com.brivotor.net.param;

/**
 * A tax-service order (TaxServices/v1/) with the price shown for the chosen taxpayer kind.
 */
public class TaxServiceParam extends UserParam {
    private String companyname;
    private String username;
    private String userphone;
    private String money;
    private String content;

    public TaxServiceParam(String companyname, String username, String userphone, String money, String content) {
        this.companyname = companyname;
        this.username = username;
        this.userphone = userphone;
        this.money = money;
        this.content = content;
    }
}
