/*
 * Declares a single callback that receives an Object on dismissal.
 */
package com.talvalia.smile.picker.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
