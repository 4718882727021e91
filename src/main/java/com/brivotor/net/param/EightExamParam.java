/*
 * Collects an exam registration: examNum, nums, personal details, edu and graduaDate, card number,
 * work unit, workAge and jobs, contact details, photo, card images, degrees and otherCert. Dates,
 * sex and workAge are all Strings, so none are parsed or range-checked here.
 */
package com.brivotor.net.param;

public class EightExamParam  extends UserParam{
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

    /**
     * Seventeen String arguments map onto the fields in declaration order; because they share one
     * type, swapping userCard1 and userCard2, or graduaDate and workAge, still compiles.
     */
    public EightExamParam(String examNum, String userName, String nums,
                          String sex, String edu, String graduaDate,
                          String userCardNum, String workUnits, String workAge,
                          String jobs, String userPhone, String email, String profilePic,
                          String userCard1, String userCard2, String degrees, String otherCert) {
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
