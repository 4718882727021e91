package com.brivotor.net.bean;

/**
 * EngineerList/v1/: one page of the engineers' part-time market, in the constructors' market shape.
 */
public class EngineerMarkBean extends ConstructorMarketBean {
}
