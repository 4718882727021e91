package com.brivotor.recruitment.param;

import com.brivotor.net.param.UserParam;

/**
 * The parent whose children exam/cate/ lists: "0" for the industries, an industry's id for its job
 * types; type is sent as "0".
 */
public class ExameIndustryParm extends UserParam {
    private String pid;
    private String type;

    public ExameIndustryParm(String pid, String type) {
        this.pid = pid;
        this.type = type;
    }
}
