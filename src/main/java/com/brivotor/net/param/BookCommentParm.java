/*
 * Holds a book id and a page as Strings; it does not extend UserParam, so no user fields come
 * along.
 */
package com.brivotor.net.param;

/**
 * 获取本分类下图书评论信息列表
 */
public class BookCommentParm {

    private String id;//书籍ID
    private String page;//获取页索，默认1条件 1

    public BookCommentParm(String id, String page) {
        this.id = id;
        this.page = page;
    }
}
