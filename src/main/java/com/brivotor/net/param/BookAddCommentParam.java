/*
 * Holds a course id, comment text and a score; the score is kept as unchecked text, so callers
 * must keep it within range.
 */
package com.brivotor.net.param;

public class BookAddCommentParam extends UserParam {
    private String id;      //课程数字ID
    private String content; //	评论内容
    private String score;   //评分（最大20）

    public BookAddCommentParam(  String id, String content, String score) {
        this.id = id;
        this.content = content;
        this.score = score;
    }
}
