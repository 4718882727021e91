/*
 * Carries uid and test_id, which only code in this package or reflection can read.
 */
package com.brivotor.net.bean;

public class DelDoAnswerParm {
    String uid;
    String test_id;

    public DelDoAnswerParm(String uid, String test_id) {
        this.uid = uid;
        this.test_id = test_id;
    }

}
