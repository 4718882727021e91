package com.brivotor.net.bean;

/**
 * The server's answer to deleting an answer record or a wrong-question category.
 */
public class BankRecordResponse extends BaseBean {
}
