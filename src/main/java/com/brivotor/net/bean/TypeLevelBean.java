package com.brivotor.net.bean;

/**
 * CompQualityList/v1/: the qualifications of one contract kind (type 1 general, 2 specialist), in the
 * exam notice categories' shape.
 */
public class TypeLevelBean extends ExamTypeBean {
}
