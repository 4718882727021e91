package com.brivotor.net.bean;

/**
 * The answer to a live or replay request of a course room lesson (Course/live/, Course/back/).
 */
public class LivePlayerBean extends BaseBean {
}
