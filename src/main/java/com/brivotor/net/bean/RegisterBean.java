/*
 * Adds no fields to BaseBean, so only what BaseBean holds is read.
 */
package com.brivotor.net.bean;

public class RegisterBean extends BaseBean {
}
