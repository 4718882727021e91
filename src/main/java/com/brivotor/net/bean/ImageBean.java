package com.brivotor.net.bean;

/**
 * Answer of the image uploads (Uploads/v1/, MemberUploads/v1/): data is the stored image's URL.
 */
public class ImageBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
