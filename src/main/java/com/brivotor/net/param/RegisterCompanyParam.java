package com.brivotor.net.param;

/**
 * RegisterExp/v1/ with type "2": the company certification, its three pictures' URLs and status
 * ("0" first submission, "1" change). Does not extend UserParam; the user is named by uid.
 */
public class RegisterCompanyParam {
    private String type;
    private String uid;
    private String company;
    private String address;
    private String businessscope;
    private String username;
    private String userphone;
    private String businesslicense;
    private String agentcert;
    private String agentautho;
    private String status;

    public RegisterCompanyParam(String type, String uid, String company, String address, String businessscope,
                                String username, String userphone, String businesslicense, String agentcert,
                                String agentautho, String status) {
        this.type = type;
        this.uid = uid;
        this.company = company;
        this.address = address;
        this.businessscope = businessscope;
        this.username = username;
        this.userphone = userphone;
        this.businesslicense = businesslicense;
        this.agentcert = agentcert;
        this.agentautho = agentautho;
        this.status = status;
    }
}
