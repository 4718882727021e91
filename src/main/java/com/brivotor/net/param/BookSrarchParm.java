/*
 * Holds a name to match and a type selector; type is an unchecked String, so values other than 0,
 * 1 and 2 pass through.
 */
package com.brivotor.net.param;

/**
 * 图书查询与搜索
 */
public class BookSrarchParm extends UserParam {
    private String name;//图书名称，用户输入时匹配
    private String type; //默认0   所有列表
                        //   1   期刊
                        //2搜索

    public BookSrarchParm( String name,String type) {
        this.name = name;
        this.type = type;
    }
}
