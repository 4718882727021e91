/*
 * Stand-in for Android-PickerView's options picker, which no registry serves: one wheel per level
 * handed to setPicker, each lower level showing the entries under the ones chosen above it, in a
 * dialog whose "确定" hands the chosen indexes to the listener. An entry shows its
 * getPickerViewText() when it has one, else its text.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final PickerDialog dialog;
    private List<?> options2Items;
    private List<?> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    /**
     * @param contentTextSize the wheels' text size in sp
     */
    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, int contentTextSize) {
        dialog = new PickerDialog(context, "", 0xFFD5D5D5, 0xFF2A2A2A, contentTextSize,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                                wheel3 == null ? 0 : wheel3.getValue(), v);
                    }
                });
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * options2Items.get(i) holds the second level under the i-th first-level entry;
     * options3Items.get(i).get(j) the third level under that second-level entry.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        dialog.removeWheels();
        wheel1 = dialog.addWheel(null);
        wheel2 = options2Items == null ? null : dialog.addWheel(null);
        wheel3 = options3Items == null ? null : dialog.addWheel(null);
        PickerDialog.setLabels(wheel1, labels(options1Items));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                showSecondLevel();
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                    showThirdLevel();
                }
            });
        }
        showSecondLevel();
    }

    public void show() {
        dialog.show();
    }

    private void showSecondLevel() {
        if (wheel2 != null) {
            PickerDialog.setLabels(wheel2, labels(entry(options2Items, wheel1.getValue())));
        }
        showThirdLevel();
    }

    private void showThirdLevel() {
        if (wheel3 != null) {
            List<?> thirdLevels = entry(options3Items, wheel1.getValue());
            PickerDialog.setLabels(wheel3, labels(entry(thirdLevels, wheel2 == null ? 0 : wheel2.getValue())));
        }
    }

    /**
     * The list under the index-th entry of a level; empty when the level has no such entry.
     */
    private static List<?> entry(List<?> level, int index) {
        return level != null && index < level.size() ? (List<?>) level.get(index) : Collections.emptyList();
    }

    private static String[] labels(List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        return labels;
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            Method pickerViewText = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(pickerViewText.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
