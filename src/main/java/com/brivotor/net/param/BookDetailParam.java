/*
 * Holds a book id; the sole constructor always sets type to "1".
 */
package com.brivotor.net.param;

/**
 * 根据图书ID获取具体详情信息
 */
public class BookDetailParam extends UserParam {
    String id;//	图书id
    String type;//图书 type:（1=>图书，2=>合订本）

    public BookDetailParam(String id ) {
        this.id = id;
        this.type = "1";
    }
}
