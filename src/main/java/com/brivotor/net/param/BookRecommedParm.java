/*
 * Holds ids, page and type strings without extending UserParam; type is free text, so its 0/1
 * choice is not enforced here.
 */
package com.brivotor.net.param;

/**
 * 获取本分类下图书菜单列表
 */
public class BookRecommedParm {
 private String ids;//书籍ID
    private String page;//获取页索，默认1条件 1
    private String type;//0大家都在读，1猜你喜欢

    public BookRecommedParm(String ids, String page, String type) {
        this.ids = ids;
        this.page = page;
        this.type = type;
    }
}
