package com.brivotor.net.bean;

/**
 * A page of the exam notices of one category (Again/getTestList/), in the tender articles' shape.
 */
public class ExamListBean extends FoundPurchaseBean {
}
