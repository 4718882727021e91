/*
 * Wraps one ids string alongside whatever UserParam holds.
 */
package com.brivotor.net.param;

/**
 * 书籍删除
 */
public class BookDeleteParam extends UserParam {
    private String ids;

    public BookDeleteParam( String ids) {
        this.ids = ids;
    }
}
