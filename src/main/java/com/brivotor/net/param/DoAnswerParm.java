/*
 * Holds a uid and an int page in package-visible fields, without extending UserParam.
 */
package com.brivotor.net.param;

public class DoAnswerParm {
    String uid;//用户ID
    int page;//错题列表页数

    public DoAnswerParm(String uid, int page) {
        this.uid = uid;
        this.page = page;
    }
}
