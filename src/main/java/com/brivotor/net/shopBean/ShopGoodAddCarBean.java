/*
 * Adds no members to BaseBean and only gives it a distinct type name.
 */
package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

public class ShopGoodAddCarBean extends BaseBean {
}
