package com.brivotor.net.param;

/**
 * A constructor exam sign-up (ConstruExam/v1/): type 1 first level, 2 second level; examNum holds
 * the chosen subjects and major ("1,2,3|4"), nums their count. The rest are EightExamParam's.
 */
public class LevelFirstParam extends EightExamParam {
    private String type;

    public LevelFirstParam(String type, String examNum, String userName, String nums,
                           String sex, String edu, String graduaDate,
                           String userCardNum, String workUnits, String workAge,
                           String jobs, String userPhone, String email, String profilePic,
                           String userCard1, String userCard2, String degrees, String otherCert) {
        super(examNum, userName, nums, sex, edu, graduaDate, userCardNum, workUnits, workAge, jobs, userPhone,
                email, profilePic, userCard1, userCard2, degrees, otherCert);
        this.type = type;
    }
}
