package com.brivotor.net.bean;

/**
 * Answer of UserEdit/v1/ (nickname and photo): code and message only.
 */
public class EditInfoBean extends BaseBean {
}
