package com.brivotor.net.param;

/**
 * One of the user's exam sign-ups: its type, id and the id of its exam table.
 */
public class ExamDetailsParam extends UserParam {
    private String type;
    private String id;
    private String tab_id;

    public ExamDetailsParam(String type, String id, String tab_id) {
        this.type = type;
        this.id = id;
        this.tab_id = tab_id;
    }
}
