/*
 * Holds a type string and an int sex value, without extending UserParam.
 */
package com.brivotor.net.param;

/*
根据类型获取对应的一级分类
 */
public class BookClassfiyParm {
    private String type;
    private int sex;

    public BookClassfiyParm( String type,int sex) {
        this.type = type;
        this.sex = sex;
    }
}
