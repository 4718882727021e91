package com.brivotor.net.param;

/**
 * Member/v1/: the logged-in user's profile.
 */
public class PersonInfoPhotoParam extends UserParam {
    private String type;

    public PersonInfoPhotoParam(String type) {
        this.type = type;
    }
}
