package com.brivotor.net.param;

/**
 * The category and page of exam notices to list (Again/getTestList/).
 */
public class ExamListParam extends UserParam {
    private String cate_id;
    private int page;

    public ExamListParam(String cate_id, int page) {
        this.cate_id = cate_id;
        this.page = page;
    }
}
