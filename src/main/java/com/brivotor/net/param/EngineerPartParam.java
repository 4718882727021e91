/*
 * Builds the request body for an engineer's part-time profile: the constructor takes all twenty
 * values in one call and stores each in the field of the same name, alongside whatever UserParam
 * adds. Every value is a string, including prices and the type codes, so the caller formats them
 * before building; nothing is checked or defaulted here, and a null argument leaves that field
 * null.
 */
package com.brivotor.net.param;

/**
 * Engineer/v1/: an engineer's part-time profile, named as ConstranctorPartParam names the same
 * fields (type 1 fire, 2 cost, 3 title engineer; publishType 1 market, 2 office).
 */
public class EngineerPartParam extends UserParam {
    private String type;
    private String userName;
    private String edu;
    private String userCardNum;
    private String userPhone;
    private String address;
    private String city;
    private String profession;
    private String regclass;
    private String shebao;
    private String results;
    private String remark;
    private String partType;
    private String userCard;
    private String userCard1;
    private String userCard2;
    private String profilePic;
    private String partTime;
    private String prices;
    private String publishType;

    /**
     * The arguments are positional and all strings, so swapping two, such as userCard1 and
     * userCard2, still compiles and goes unnoticed; keep each call's order in line with this list.
     */
    public EngineerPartParam(String type, String userName, String edu,
                             String userCardNum, String userPhone, String address,
                             String city, String profession, String regclass,
                             String shebao, String results, String remark,
                             String partType, String userCard, String userCard1,
                             String userCard2, String profilePic, String partTime,
                             String prices, String publishType) {
        this.type = type;
        this.userName = userName;
        this.edu = edu;
        this.userCardNum = userCardNum;
        this.userPhone = userPhone;
        this.address = address;
        this.city = city;
        this.profession = profession;
        this.regclass = regclass;
        this.shebao = shebao;
        this.results = results;
        this.remark = remark;
        this.partType = partType;
        this.userCard = userCard;
        this.userCard1 = userCard1;
        this.userCard2 = userCard2;
        this.profilePic = profilePic;
        this.partTime = partTime;
        this.prices = prices;
        this.publishType = publishType;
    }
}
