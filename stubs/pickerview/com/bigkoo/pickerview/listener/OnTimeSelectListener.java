/*
 * Stand-in for Android-PickerView's time listener, which no registry serves: told the date chosen
 * and the confirm button.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
