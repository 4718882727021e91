/*
 * Collects a cost demand posting: building type and area, city, major, head count, expected unit
 * price, requirement text and costPublish.
 */
package com.brivotor.net.param;

public class CostRemandParam  extends UserParam{
    private String buildType; //建筑类型
    private String buildArea;//	建筑面积
    private String city;//　    城市
    private String major;
    private String costNum;//  招聘人数
    private String prices;//  期望单价
    private String requirement;//：     要求
    private String costPublish;

    /**
     * Arguments are assigned in declaration order; costNum and prices stay Strings, so counts and
     * prices are neither parsed nor range-checked here.
     */
    public CostRemandParam(String buildType, String buildArea, String city,
                           String major, String costNum, String prices,
                           String requirement, String costPublish) {
        this.buildType = buildType;
        this.buildArea = buildArea;
        this.city = city;
        this.major = major;
        this.costNum = costNum;
        this.prices = prices;
        this.requirement = requirement;
        this.costPublish = costPublish;
    }
}
