/*
 * Holds a question-bank id and a step value alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class BankSubjectParam extends UserParam {
    private String id;
    private String step;

    public BankSubjectParam(String id, String step) {
        this.id = id;
        this.step = step;
    }
}
