/*
 * Holds a loan string with UserParam's uid, token and version.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopApplyLoanParam extends UserParam {
    private String loan;
    public ShopApplyLoanParam(String loan) {
        this.loan = loan;
    }
}
