package com.brivotor.net.bean;

/**
 * The member check (UserRead/vip/, UserRead/v1/): data 2 a member, 1 not yet.
 */
public class ReadWebBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }
}
