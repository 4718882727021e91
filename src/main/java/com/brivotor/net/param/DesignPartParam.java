/*
 * Collects a design-side personal submission of name, phone, city, address, three card image
 * fields, degrees and major, all as private Strings with no accessor.
 */
package com.brivotor.net.param;

public class DesignPartParam extends UserParam{

    private  String userName;//   用户名称
    private  String userPhone;//    用户电话
    private  String city;//              省市
    private  String address;//       地址
    private  String userCard;//        身份证
    private  String userCard1;
    private  String userCard2;
    private  String degrees;//        证书
    private  String major;//              专业

    /**
     * Nine String arguments fill the fields in declaration order; the shape matches CostPartParam
     * with address added between city and userCard, so calls copied from there need that extra
     * argument in that slot.
     */
    public DesignPartParam(String userName, String userPhone, String city,
                           String address, String userCard, String userCard1,
                           String userCard2, String degrees, String major) {
        this.userName = userName;
        this.userPhone = userPhone;
        this.city = city;
        this.address = address;
        this.userCard = userCard;
        this.userCard1 = userCard1;
        this.userCard2 = userCard2;
        this.degrees = degrees;
        this.major = major;
    }
}
