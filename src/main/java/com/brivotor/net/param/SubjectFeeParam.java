package com.brivotor.net.param;

/**
 * Asks the paywall (CheckMoney/v3) whether the user has paid for the chapter (subject) of this id.
 */
public class SubjectFeeParam extends UserParam {
    private String id;

    public SubjectFeeParam(String id) {
        this.id = id;
    }
}
