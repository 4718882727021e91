/*
 * Holds the book id, payment type and item type in public fields, so any code can read or
 * overwrite them after construction.
 */
package com.brivotor.net.param;

public class BookPayParam extends UserParam {
    public String id;//	图书ID/合订本ID
    public String paytype;//	1  支付宝
                        //2微信
                        //3 商城
    public String type;//	1  图书
                    //2合订本

    public BookPayParam(String id, String paytype, String type) {
        this.id = id;
        this.paytype = paytype;
        this.type = type;
    }
}
