/*
 * Holds the user name, title, title message, cover and end time of a certificate template as
 * Strings; end_time is not parsed, so its format is whatever the caller passes.
 */
package com.brivotor.net.param;

/**
 * 添加模板
 */
public class CertificateParam extends UserParam {
    private String user_name;
    private String title;
    private String title_msg;
    private String cover;
    private String end_time;

    public CertificateParam(String user_name, String title, String title_msg,
                            String cover, String end_time) {
        this.user_name = user_name;
        this.title = title;
        this.title_msg = title_msg;
        this.cover = cover;
        this.end_time = end_time;
    }
}
