/*
 * Part of the stand-in for Android-PickerView, which no registry serves: the dialog both pickers
 * show at the bottom of the screen, a bar with "取消", the title and "确定" over a row of
 * framework NumberPickers. "确定" runs the picker's confirm action, then both buttons close it.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

final class PickerDialog {
    private static final int BUTTON_COLOR = 0xFF057DFF;
    private static final int BAR_COLOR = 0xFFF5F5F5;

    private final Dialog dialog;
    private final LinearLayout wheels;
    private final int textColor;
    private final int textSize;

    /**
     * @param textSize the wheels' text size in sp
     */
    PickerDialog(Context context, String title, int dividerColor, int textColor, int textSize,
                 final View.OnClickListener confirm) {
        this.textColor = textColor;
        this.textSize = textSize;
        int padding = dip(context, 15);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(BAR_COLOR);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelButton = barText(context, "取消", BUTTON_COLOR, padding);
        TextView titleView = barText(context, title, Color.BLACK, padding);
        titleView.setGravity(Gravity.CENTER);
        TextView confirmButton = barText(context, "确定", BUTTON_COLOR, padding);
        bar.addView(cancelButton);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmButton);

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(padding, padding, padding, padding);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(context, 1)));
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirm.onClick(v);
            }
        });
    }

    /**
     * Adds a wheel (and a unit label after it when unit is not null) to the row.
     */
    NumberPicker addWheel(String unit) {
        Context context = wheels.getContext();
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the wheels keep the platform's own text colour and size, because
        // NumberPicker's setTextColor and setTextSize exist only from API 29; the library's wheels
        // are drawn by its own view and take the given colour and size on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (unit != null) {
            TextView unitView = new TextView(context);
            unitView.setText(unit);
            unitView.setTextColor(textColor);
            unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            wheels.addView(unitView);
        }
        return wheel;
    }

    void removeWheels() {
        wheels.removeAllViews();
    }

    /**
     * Shows labels on a wheel and selects the first; an empty level shows one blank row.
     */
    static void setLabels(NumberPicker wheel, String[] labels) {
        wheel.setDisplayedValues(null);
        setRange(wheel, 0, Math.max(labels.length, 1) - 1);
        wheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        wheel.setValue(0);
    }

    /**
     * The wheel stops at its ends rather than going round.
     */
    static void setRange(NumberPicker wheel, int min, int max) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
    }

    void show() {
        dialog.show();
    }

    private static TextView barText(Context context, String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static int dip(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
