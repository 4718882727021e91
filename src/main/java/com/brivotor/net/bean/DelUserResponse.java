package com.brivotor.net.bean;

/**
 * Answer of Member/delUser: data is the server's message text.
 */
public class DelUserResponse extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
