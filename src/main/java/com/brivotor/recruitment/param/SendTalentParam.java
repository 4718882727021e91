package com.brivotor.recruitment.param;

import com.brivotor.net.param.UserParam;

/**
 * Same fields as SendSearchjobParam, except welfare replaces education and job_status.
 */
public class SendTalentParam extends UserParam {

    int type;//添加0  编辑1
    String name;
    String phone;
    String job_type;
    String industry;
    String work;
    String salary;
    String years;
    String province;
    String city;
    String area;
    /**
     * Several tag ids are joined by commas in one String, e.g. "3,7,12".
     */
    String welfare;
    String img_url;

    /*
     * @param type 添加0  编辑1
     * @param name 姓名
     * @param phone 电话
     * @param job_type 职业分类
     * @param industry 2级行业参数
     * @param work 2级职位参数
     * @param salary 薪资待遇
     * @param years 工作经验ID
     * @param province 省
     * @param city 市
     * @param area 区
     * @param welfare 福利标签ID 多个逗号分隔
     * @param img_url 头像/封面 图片
     * */

    public SendTalentParam(int type, String name, String phone, String job_type, String industry, String work, String salary, String years, String province, String city, String area, String welfare, String img_url){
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
        this.welfare = welfare;
        this.img_url = img_url;
    }
}
