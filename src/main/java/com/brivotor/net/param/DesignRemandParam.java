/*
 * Collects a design demand posting: design type, building area, city, zhuanye, kongzhijia,
 * requirement text and costPublish.
 */
package com.brivotor.net.param;

public class DesignRemandParam  extends UserParam {
    private String designType;//        设计类型
    private String buildArea;//	建筑面积
    private String city;//　    城市
    private String zhuanye;
    private String kongzhijia;
    private String requirement;//：     要求
    private String costPublish;

    /**
     * Seven String arguments are assigned in declaration order; where CostRemandParam has
     * buildType, major, costNum and prices, this has designType, zhuanye and kongzhijia, so
     * argument lists cannot be reused between them.
     */
    public DesignRemandParam(String designType, String buildArea, String city,
                             String zhuanye, String kongzhijia, String requirement,
                             String costPublish) {
        this.designType = designType;
        this.buildArea = buildArea;
        this.city = city;
        this.zhuanye = zhuanye;
        this.kongzhijia = kongzhijia;
        this.requirement = requirement;
        this.costPublish = costPublish;
    }
}
