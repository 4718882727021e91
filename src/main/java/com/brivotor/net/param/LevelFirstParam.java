package com.brivotor.net.param;

/**
 * A constructor exam sign-up (ConstruExam/v1/): type 1 first level, 2 second level; examNum holds
 * the chosen subjects and major ("1,2,3|4"), nums their count. The rest are the fields of EightExamParam.
 */
public class LevelFirstParam extends UserParam {
    private String type;
    private String examNum;
    private String userName;
    private String nums;
    private String sex;
    private String edu;
    private String graduaDate;
    private String userCardNum;
    private String workUnits;
    private String workAge;
    private String jobs;
    private String userPhone;
    private String email;
    private String profilePic;
    private String userCard1;
    private String userCard2;
    private String degrees;
    private String otherCert;

    public LevelFirstParam(String type, String examNum, String userName, String nums,
                           String sex, String edu, String graduaDate,
                           String userCardNum, String workUnits, String workAge,
                           String jobs, String userPhone, String email, String profilePic,
                           String userCard1, String userCard2, String degrees, String otherCert) {
        this.type = type;
        this.examNum = examNum;
        this.userName = userName;
        this.nums = nums;
        this.sex = sex;
        this.edu = edu;
        this.graduaDate = graduaDate;
        this.userCardNum = userCardNum;
        this.workUnits = workUnits;
        this.workAge = workAge;
        this.jobs = jobs;
        this.userPhone = userPhone;
        this.email = email;
        this.profilePic = profilePic;
        this.userCard1 = userCard1;
        this.userCard2 = userCard2;
        this.degrees = degrees;
        this.otherCert = otherCert;
    }
}
