/*
 * Holds name, phone, city, three card image fields, degrees and major for a cost-side personal
 * submission.
 */
package com.brivotor.net.param;

public class CostPartParam extends UserParam{
    private  String userName;//        名称
    private  String userPhone;//        号码
    private  String city;//  城市
    private  String userCard;//          用户证
    private  String userCard1;
    private  String userCard2;
    private  String degrees;//           证件
    private  String major;

    /**
     * The eight String arguments fill the fields in declaration order; userCard, userCard1 and
     * userCard2 are separate slots, so their order in the call matters.
     */
    public CostPartParam( String userName, String userPhone, String city, String userCard, String userCard1, String userCard2, String degrees, String major) {
        this.userName = userName;
        this.userPhone = userPhone;
        this.city = city;
        this.userCard = userCard;
        this.userCard1 = userCard1;
        this.userCard2 = userCard2;
        this.degrees = degrees;
        this.major = major;
    }
}
