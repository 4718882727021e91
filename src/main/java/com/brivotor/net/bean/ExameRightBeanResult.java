package com.brivotor.net.bean;

/**
 * The server's answer to a question reported as wrong; its message is shown.
 */
public class ExameRightBeanResult extends BaseBean {
}
