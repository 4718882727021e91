package com.brivotor.net.bean;

/**
 * TechnoList/v1/: one page of the special workers' part-time market, in the constructors' market shape.
 */
public class SpecialMarketBean extends ConstructorMarketBean {
}
