package com.brivotor.net.param;

/**
 * A quick sign-up (JisuBaoming/v1/): the exam category, the applicant's name and phone, a remark.
 */
public class QuickSignParam extends UserParam {
    private String sign_id;
    private String name;
    private String phone;
    private String content;

    public QuickSignParam(String sign_id, String name, String phone, String content) {
        this.sign_id = sign_id;
        this.name = name;
        this.phone = phone;
        this.content = content;
    }
}
