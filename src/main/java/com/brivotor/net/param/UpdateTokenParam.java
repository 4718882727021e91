/*
 * Wraps only a uid passed in by the caller, since it does not extend UserParam.
 */
package com.brivotor.net.param;

public class UpdateTokenParam {
    String uid;

    public UpdateTokenParam(String uid) {
        this.uid = uid;
    }
}
