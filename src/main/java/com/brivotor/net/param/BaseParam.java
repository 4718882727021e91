/*
 * Declares an empty type with no fields, constructors or methods beyond those of Object.
 */
package com.brivotor.net.param;

public class BaseParam {}
