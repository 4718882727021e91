/*
 * Adds a single type string to whatever UserParam already carries.
 */
package com.brivotor.recruitment.param;

import com.brivotor.net.param.UserParam;

public class MyJobListParam extends UserParam {
    String type;

    /*
     * @param type 招聘、求职1求职2
     * */
    public MyJobListParam(String type){
        this.type = type;
    }
}
