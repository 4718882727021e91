/*
 * Declares no fields, so only what BaseBean holds is read from this answer.
 */
package com.brivotor.net.bean;

public class UpdateTokenBean extends BaseBean {
}
