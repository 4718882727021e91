package com.brivotor.net.bean;

/**
 * EightmemList/v1/: one page of the eight-posts part-time market, in the constructors' market shape.
 */
public class EightMarketBean extends ConstructorMarketBean {
}
