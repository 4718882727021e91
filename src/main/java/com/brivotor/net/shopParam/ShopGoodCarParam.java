/*
 * Holds gid, aids, num and is_jf strings with the session fields. Because num is a string, no
 * numeric or range check happens here.
 */
package com.brivotor.net.shopParam;

import com.brivotor.net.param.UserParam;

public class ShopGoodCarParam extends UserParam {
    private String gid;
    private String aids;
    private String num;
    private String is_jf;

    public ShopGoodCarParam(String gid, String aids, String num, String is_jf) {
        this.gid = gid;
        this.aids = aids;
        this.num = num;
        this.is_jf = is_jf;
    }
}
