/*
 * Holds an isEnd flag and a cid; isEnd is a String, so only the callers keep it to 0 or 1.
 */
package com.brivotor.net.param;

public class CommitSubjectParam extends UserParam{
    private  String isEnd;//0 提交全部
                          //1 提交部分
    private String cid;

    public CommitSubjectParam(String isEnd, String cid) {
        this.isEnd = isEnd;
        this.cid = cid;
    }
}
