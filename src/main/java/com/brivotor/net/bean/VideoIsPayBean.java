/*
 * Adds no fields or methods; it only gives BaseBean a distinct type name.
 */
package com.brivotor.net.bean;

public class VideoIsPayBean extends BaseBean {

}
