package com.brivotor.net.param;

/**
 * An engineer exam sign-up (EngineerExam/v1/): type 1 fire, 2 cost, 3 title review; examNum holds
 * the chosen subjects and major, nums their count. The rest are EightExamParam's.
 */
public class EngineerParam extends EightExamParam {
    private String type;

    public EngineerParam(String type, String examNum, String userName, String nums,
                         String sex, String edu, String graduaDate,
                         String userCardNum, String workUnits, String workAge,
                         String jobs, String userPhone, String email, String profilePic,
                         String userCard1, String userCard2, String degrees, String otherCert) {
        super(examNum, userName, nums, sex, edu, graduaDate, userCardNum, workUnits, workAge, jobs, userPhone,
                email, profilePic, userCard1, userCard2, degrees, otherCert);
        this.type = type;
    }
}
