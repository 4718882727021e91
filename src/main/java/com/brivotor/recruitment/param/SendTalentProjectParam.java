package com.brivotor.recruitment.param;

import com.brivotor.net.param.UserParam;

/**
 * type is a String here, unlike the int add/edit flag in SendTalentParam and SendSearchjobParam.
 */
public class SendTalentProjectParam extends UserParam{

    String type;
    String name;
    String phone;
    String info;
    String img_url;

    /*
    * @param type 招聘、求职1求职2
    * @param name 项目名称
    * @param phone 联系方式
    * @param info 项目简介
    * @param img_url 项目图片
    * */
    public SendTalentProjectParam(String type, String name, String phone, String info, String img_url) {
        this.type = type;
        this.name = name;
        this.phone = phone;
        this.info = info;
        this.img_url = img_url;
    }
}
