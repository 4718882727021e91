/*
 * Declares an empty model type with no fields, methods or supertype.
 */
package com.brivotor.net.bean;

public class BookDetailsModel {

}
