/*
 * Holds card type, card number, holder name and amount; money stays a String, so the amount is
 * neither parsed nor checked here.
 */
package com.brivotor.net.param;

public class DepositParam extends UserParam{
    private  String cardType;//            卡类型
    private  String cardNum;//        卡号
    private  String userName;//      用户名称
    private  String money;//            数量

    public DepositParam(String cardType, String cardNum, String userName, String money) {
        this.cardType = cardType;
        this.cardNum = cardNum;
        this.userName = userName;
        this.money = money;
    }
}
