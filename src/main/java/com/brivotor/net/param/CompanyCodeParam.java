/*
 * Holds pid, type and code strings, each set once by the constructor, alongside whatever UserParam
 * holds.
 */
package com.brivotor.net.param;

/*
通过二维码扫描获取企业信息
 */
public class CompanyCodeParam extends UserParam {
    private String pid;
    private String type;
    private  String code;

    public CompanyCodeParam(String pid, String type, String code) {
        this.pid = pid;
        this.type = type;
        this.code = code;
    }
}
