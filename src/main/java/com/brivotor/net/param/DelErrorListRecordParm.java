/*
 * Holds its own uid and cid strings rather than extending UserParam.
 */
package com.brivotor.net.param;

/*
删除错题记录列表
 */
public class DelErrorListRecordParm {
    private String uid;
    private String cid;

    public DelErrorListRecordParm(String uid, String cid) {
        this.uid = uid;
        this.cid = cid;
    }
}
