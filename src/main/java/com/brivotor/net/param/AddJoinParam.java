/*
 * Carries an agency application as Strings kept exactly as passed: location, fee, contact details
 * and a free-text reason.
 */
package com.brivotor.net.param;

/**申请区域代理商接口*/
public class AddJoinParam extends UserParam {
    private String city;        //城市
    private String address;     //地址
    private String money;       //费用
    private String username;    //姓名
    private String userphone;   //手机号
    private String useremail;   //电子邮件
    private String reason;      //理由

    /**
     * All seven arguments are Strings assigned in declaration order, so swapping two still
     * compiles; money stays text with no parsing or range check.
     */
    public AddJoinParam(String city, String address, String money,
                        String username, String userphone, String useremail, String reason) {
        this.city = city;
        this.address = address;
        this.money = money;
        this.username = username;
        this.userphone = userphone;
        this.useremail = useremail;
        this.reason = reason;
    }
}
