/*
 * Stand-in for Android-PickerView's time picker, which no registry serves: a wheel for each of
 * year, month, day, hour, minute and second that the type asks for, starting at now, in a dialog
 * whose "确定" hands the chosen date to the listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final int DAY = 2;

    private final PickerDialog dialog;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    /**
     * @param type            one flag each for year, month, day, hour, minute and second
     * @param contentTextSize the wheels' text size in sp
     */
    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, String titleText,
                          int dividerColor, int textColorCenter, int contentTextSize) {
        dialog = new PickerDialog(context, titleText, dividerColor, textColorCenter, contentTextSize,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTimeSelect(calendar.getTime(), v);
                    }
                });
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                final int index = i;
                wheels[i] = dialog.addWheel(UNITS[i]);
                PickerDialog.setRange(wheels[i], MIN[i], MAX[i]);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                        setField(index, newValue);
                    }
                });
            }
        }
        showCalendar();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Sets one field; the day is kept within the month, e.g. 31 March with February chosen
     * becomes 28 or 29 February.
     */
    private void setField(int index, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(FIELDS[index], index == 1 ? value - 1 : value);
        if (index != DAY) {
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        showCalendar();
    }

    private void showCalendar() {
        if (wheels[DAY] != null) {
            PickerDialog.setRange(wheels[DAY], 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(i == 1 ? calendar.get(Calendar.MONTH) + 1 : calendar.get(FIELDS[i]));
            }
        }
    }
}
