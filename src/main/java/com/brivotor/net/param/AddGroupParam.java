/*
 * Holds three string identifiers for joining a class; it does not extend UserParam, so the caller
 * passes uid itself.
 */
package com.brivotor.net.param;

/**
 * 添加班级列表
 */
public class AddGroupParam {
    private String group_id;//班级数字ID
    private String teacher_id;//讲师用户唯一标识
    private String uid;//用户唯一标识

    public AddGroupParam(String group_id, String teacher_id, String uid) {
        this.group_id = group_id;
        this.teacher_id = teacher_id;
        this.uid = uid;
    }
}
