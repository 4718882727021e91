package com.brivotor.recruitment.param;

import com.brivotor.net.param.UserParam;

/**
 * Fields for adding or editing a 求职 entry. Only type is an int; every other value is sent as the
 * String given.
 */
public class SendSearchjobParam extends UserParam {

    /**
     * 0 adds a new entry and 1 edits one; no other value is rejected here.
     */
    int type;
    String name;
    String phone;
    /**
     * industry and work take second-level ids, and years takes an id rather than a count of years.
     */
    String job_type;
    String industry;
    String work;
    String salary;
    String years;
    String province;
    String city;
    String area;
    String img_url;
    String education;
    String job_status;

    /*
     * @param type 添加0  编辑1
     * @param name 姓名
     * @param phone 电话
     * @param job_type 职业分类
     * @param industry 2级行业参数
     * @param work 2级职位参数
     * @param salary 期望薪资
     * @param years 工作经验ID
     * @param province 省
     * @param city 市
     * @param area 区
     * @param img_url 头像/封面 图片
     * @param education 学历
     * @param job_status 求职状态
     * */
    public SendSearchjobParam(int type, String name, String phone, String job_type, String industry, String work, String salary, String years, String province, String city, String area, String img_url, String education, String job_status){
        this.type = type;
        this.name = name;
        this.phone = phone;
        this.job_type = job_type;
        this.industry = industry;
        this.work = work;
        this.salary = salary;
        this.years = years;
        this.province = province;
        this.city = city;
        this.area = area;
        this.img_url = img_url;
        this.education = education;
        this.job_status = job_status;
    }
}
