/*
 * Collects a personal listing submission much like ConstranctorPartParam, but it has ztype and
 * lacks type, reglev, profession, bcard and isbcart. All nineteen values are private Strings with
 * no accessor, fixed at construction.
 */
package com.brivotor.net.param;

public class EightPartParam extends UserParam{
    private String userName;
    private String edu;
    private String userCardNum;
    private  String userPhone;
    private  String address;
    private  String city;
    private  String ztype;
    private  String regclass;
    private  String shebao;
    private  String  results;
    private  String remark;
    private  String partType;
    private  String userCard;
    private  String userCard1;
    private  String userCard2;
    private  String profilePic;
    private  String partTime;
    private  String prices;
    private  String publishType;

    /**
     * Arguments are assigned in declaration order; this list starts at userName where
     * ConstranctorPartParam starts at type, so a call moved between the two must shift every
     * argument, and a mismatch still compiles because every parameter is a String.
     */
    public EightPartParam(String userName, String edu, String userCardNum,
                          String userPhone, String address, String city,
                          String ztype, String regclass, String shebao,
                          String results, String remark, String partType, String userCard,
                          String userCard1, String userCard2, String profilePic, String partTime, String prices, String publishType) {
        this.userName = userName;
        this.edu = edu;
        this.userCardNum = userCardNum;
        this.userPhone = userPhone;
        this.address = address;
        this.city = city;
        this.ztype = ztype;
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
