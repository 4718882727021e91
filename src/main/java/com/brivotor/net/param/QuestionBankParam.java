package com.brivotor.net.param;

/**
 * Asks for the question categories under a parent category (Topic/getTopicCategory); an empty
 * superior_id asks for the top level.
 */
public class QuestionBankParam extends UserParam {
    private String superior_id;

    public QuestionBankParam(String superior_id) {
        this.superior_id = superior_id;
    }
}
