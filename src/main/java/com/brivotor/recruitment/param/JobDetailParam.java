/*
 * Holds one id string, assigned once by the constructor.
 */
package com.brivotor.recruitment.param;

public class JobDetailParam {
    String id;

    public JobDetailParam(String id){
        this.id = id;
    }
}
