package com.brivotor.net.param;

/**
 * A comment on an information item (ReplyComment/v1/): the item (tid), the comment it replies to
 * and that comment's author (pid and puid, "0" for none), and the text.
 */
public class ReplyCommentParam extends UserParam {
    private String tid;
    private String pid;
    private String puid;
    private String content;

    public ReplyCommentParam(String tid, String pid, String puid, String content) {
        this.tid = tid;
        this.pid = pid;
        this.puid = puid;
        this.content = content;
    }
}
