/*
 * Callback that hands the chosen switch option's data to its handler.
 */
package com.brivotor.listener;

import com.brivotor.model.SelectSwitchModel;

/**
 * switch选择监听
 */
public interface SelectSwitchListener {


    void selectOnClick(SelectSwitchModel.DataBean dataBean);
}
