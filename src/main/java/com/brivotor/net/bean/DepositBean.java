package com.brivotor.net.bean;

/**
 * MemberTixian/v1/: the answer to a withdrawal request, code and message only.
 */
public class DepositBean extends BaseBean {
}
