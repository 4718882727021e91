/*
 * Stand-in for Android-PickerView's options listener, which no registry serves: told the index
 * chosen on each level (0 for a level the picker does not have) and the confirm button.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
