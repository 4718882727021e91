/*
 * Stand-in for Android-PickerView's time picker builder, which no registry serves: keeps the
 * listener, which of year, month, day, hour, minute and second get a wheel, the title and the
 * colours and text size, and builds the picker.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String titleText = "";
    private int dividerColor = 0xFFD5D5D5;
    private int textColorCenter = 0xFF2A2A2A;
    private int contentTextSize = 18;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * One flag each for year, month, day, hour, minute and second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * Text size of the wheels, in sp.
     */
    public TimePickerBuilder setContentTextSize(int textSize) {
        contentTextSize = textSize;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, titleText, dividerColor, textColorCenter,
                contentTextSize);
    }
}
