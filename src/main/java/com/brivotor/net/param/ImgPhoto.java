package com.brivotor.net.param;

/**
 * MemberUploads/v1/: the user's new avatar, a base64 picture of the given file type.
 */
public class ImgPhoto extends UserParam {
    private String uimages;
    private String utype;
    private String type;

    public ImgPhoto(String uimages, String utype, String type) {
        this.uimages = uimages;
        this.utype = utype;
        this.type = type;
    }
}
