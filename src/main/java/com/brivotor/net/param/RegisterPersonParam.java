package com.brivotor.net.param;

/**
 * RegisterExp/v1/ with type "1": the personal details and the two ID card pictures' URLs. Does
 * not extend UserParam; the user is named by uid.
 */
public class RegisterPersonParam {
    private String type;
    private String uid;
    private String username;
    private String sex;
    private String address;
    private String userphone;
    private String idcard;
    private String idcard_front;
    private String idcard_back;

    public RegisterPersonParam(String type, String uid, String username, String sex, String address,
                               String userphone, String idcard, String idcard_front, String idcard_back) {
        this.type = type;
        this.uid = uid;
        this.username = username;
        this.sex = sex;
        this.address = address;
        this.userphone = userphone;
        this.idcard = idcard;
        this.idcard_front = idcard_front;
        this.idcard_back = idcard_back;
    }
}
