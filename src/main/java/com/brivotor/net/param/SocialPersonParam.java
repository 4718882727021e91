package com.brivotor.net.param;

/**
 * A social-insurance agency order for a person (SocialAgency/v1/, type 1): the two uploaded ID
 * card pictures' URLs, the months to pay, the fee shown and the insured area.
 */
public class SocialPersonParam extends UserParam {
    private String type;
    private String username;
    private String userphone;
    private String cardfront;
    private String cardback;
    private String paytime;
    private String money;
    private String area;

    public SocialPersonParam(String type, String username, String userphone, String cardfront, String cardback,
                             String paytime, String money, String area) {
        this.type = type;
        this.username = username;
        this.userphone = userphone;
        this.cardfront = cardfront;
        this.cardback = cardback;
        this.paytime = paytime;
        this.money = money;
        this.area = area;
    }
}
