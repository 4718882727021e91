/*
 * Wraps one zhengshu_id value alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

public class DelCertificateParam extends UserParam {
    private String zhengshu_id;

    public DelCertificateParam(String zhengshu_id) {
        this.zhengshu_id = zhengshu_id;
    }
}
