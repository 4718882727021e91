package com.brivotor.recruitment.param;

import com.brivotor.net.param.UserParam;

/**
 * Every value, page included, is kept as the String passed in, with no defaults and no checks. Per
 * the constructor doc, type is 1 for 招聘 and 2 for 求职.
 */
public class JobListParam extends UserParam {
    String type;
    String work;
    String salary;
    String years;
    String province;
    String city;
    String area;
    String page;

    /*
     * @param type 招聘 1 求职 2
     * @param work 职位ID
     * @param salary 薪资范围
     * @param years 工作年限
     * @param province 省
     * @param city 市
     * @param area 区
     * @param page 当前页
     * */
    public JobListParam(String type, String work, String salary, String years, String province, String city, String area, String page){
        this.type = type;
        this.work = work;
        this.salary = salary;
        this.years = years;
        this.province = province;
        this.city = city;
        this.area = area;
        this.page = page;
    }
}
