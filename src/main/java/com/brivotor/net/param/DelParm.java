/*
 * Holds only a uid string and does not extend UserParam.
 */
package com.brivotor.net.param;

/*
书架删除
 */
public class DelParm {
    private String uid;

    public DelParm(String uid) {
        this.uid = uid;
    }
}
