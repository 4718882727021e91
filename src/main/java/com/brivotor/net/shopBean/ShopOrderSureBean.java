package com.brivotor.net.shopBean;

import com.brivotor.net.bean.BaseBean;

/**
 * MallQualificate/v1/: only the code and message are read.
 */
public class ShopOrderSureBean extends BaseBean {
}
