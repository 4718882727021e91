/*
 * Holds chapter, course and period ids with the note text; the fields are package-visible, so code
 * in this package can still reassign them.
 */
package com.brivotor.net.param;

public class AddNoteParam extends UserParam {
    String id;//章节数字ID
    String cid;//	课程数字ID
    String part;//	章节周期id
    String content;// 笔记内容

    public AddNoteParam(String id, String cid, String part, String content) {
        this.id = id;
        this.cid = cid;
        this.part = part;
        this.content = content;
    }
}
