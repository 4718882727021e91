package com.brivotor.net.param;

/**
 * A thesis order (Thesis/v1/): type 1 graduation thesis, 2 publication, with the price shown.
 */
public class PaperParam extends UserParam {
    private String type;
    private String username;
    private String userphone;
    private String major;
    private String price;
    private String content;

    public PaperParam(String type, String username, String userphone, String major, String price, String content) {
        this.type = type;
        this.username = username;
        this.userphone = userphone;
        this.major = major;
        this.price = price;
        this.content = content;
    }
}
