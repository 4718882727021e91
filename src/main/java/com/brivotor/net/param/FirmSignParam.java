/*
 * Builds a company-registration request: the constructor stores eight strings into same-named
 * fields with nothing checked, so an empty or null value is kept as given.
 */
package com.brivotor.net.param;

/**
 * A company-registration order (CompanyReg/v1/) with the registration fee shown.
 */
public class FirmSignParam extends UserParam {
    private String companyname;
    private String companytype;
    private String registerfund;
    private String address;
    private String scope;
    /**
     * The fee the screen showed, passed as a string; the class neither computes nor verifies it.
     */
    private String money;
    private String username;
    private String userphone;

    public FirmSignParam(String companyname, String companytype, String registerfund, String address,
                         String scope, String money, String username, String userphone) {
        this.companyname = companyname;
        this.companytype = companytype;
        this.registerfund = registerfund;
        this.address = address;
        this.scope = scope;
        this.money = money;
        this.username = username;
        this.userphone = userphone;
    }
}
