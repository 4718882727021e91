package com.brivotor.net.param;

/**
 * A tax-service order (TaxServices/v1/) with the price shown for the chosen taxpayer kind (guimo:
 * 1 general taxpayer, 2 small-scale).
 */
public class TaxServiceParam extends UserParam {
    private String companyname;
    private String username;
    private String userphone;
    private String money;
    private String content;
    private String guimo;

    public TaxServiceParam(String companyname, String username, String userphone, String money, String content, String guimo) {
        this.companyname = companyname;
        this.username = username;
        this.userphone = userphone;
        this.money = money;
        this.content = content;
        this.guimo = guimo;
    }
}
