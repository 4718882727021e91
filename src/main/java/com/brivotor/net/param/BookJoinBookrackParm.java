/*
 * Holds a book id and a cid string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

/** 保存书籍加入到书架
 */
public class BookJoinBookrackParm extends UserParam {
    private String id;
    private String cid;

    public BookJoinBookrackParm( String id,String cid) {
        this.id = id;
        this.cid = cid;
    }
}
